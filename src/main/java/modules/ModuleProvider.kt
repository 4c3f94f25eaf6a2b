package modules

import registry.RegistryModule

/**
 * Implemented by the Application: hands the ad layer the rule registries it sets up.
 */
interface ModuleProvider {
    /**
     * Each entry is a RegistryModule, such as a RuleRegistry of rule groups.
     */
    fun getModules(): List<RegistryModule>
}
