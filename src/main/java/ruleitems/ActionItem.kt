package ruleitems

/**
 * An entry of an ActionGroup.
 */
interface ActionItem
