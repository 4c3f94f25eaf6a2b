package rulegroups

/**
 * A group of ad rules of one kind, stored in a RuleRegistry.
 */
abstract class RuleGroup
