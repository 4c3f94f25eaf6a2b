/*
 * A concrete RuleRegistry that adds nothing to the inherited ruleGroups.
 */
package registryimpl

import registry.RuleRegistry

class DefaultRuleRegistry : RuleRegistry()
