package registry

/**
 * One module that an Application hands the ad layer through ModuleProvider.getModules().
 */
interface RegistryModule
