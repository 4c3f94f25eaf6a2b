/*
 * An empty class; OtherGroup's otherRules keeps its instances by key.
 */
package otherrules

class OtherRule
