/*
 * Checks what App.getModules returns. It must be one RuleRegistry whose ruleGroups SparseArray
 * holds the action, interstitial, native and other groups under keys 0 to 3. Within each group the
 * test pins the keys and the type or mode of chosen rules. Comparing the key lists as strings also
 * fixes their order and count.
 */
package ruler.bubble.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.SparseArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import actionrules.ActionRule;
import actionrules.ActionRuleAlt;
import app.ads.nativead.NativeAdLayoutRule;
import app.ads.nativead.NativeContentAdsRule;
import app.interstitial.DefaultInterstitialRule;
import app.interstitial.ModeInterstitialRule;
import nativerules.NativeAdsRule;
import registry.RegistryModule;
import registry.RuleRegistry;
import rulegroups.ActionGroup;
import rulegroups.InterstitialGroup;
import rulegroups.NativeGroup;
import rulegroups.OtherGroup;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * SparseArray keeps its keys sorted, so the result is ascending whatever the insertion order.
     * A second put under the same key replaces the first value, so a count that matches shows that
     * no keys collided.
     */
    private static int[] keys(SparseArray<?> array) {
        int[] keys = new int[array.size()];
        for (int i = 0; i < keys.length; i++) {
            keys[i] = array.keyAt(i);
        }
        return keys;
    }

    @Test
    public void getModulesRegistersTheFourGroupsUnderTheirKeys() {
        List<RegistryModule> modules = new App().getModules();
        assertEquals(1, modules.size());
        SparseArray<?> groups = ((RuleRegistry) modules.get(0)).ruleGroups;
        assertEquals("[0, 1, 2, 3]", java.util.Arrays.toString(keys(groups)));

        ActionGroup actions = (ActionGroup) groups.get(0);
        // The keys 200 to 203 also appear in the native group. Each group is its own SparseArray,
        // so equal keys in different groups do not clash.
        assertEquals("[200, 201, 202, 203, 204]", java.util.Arrays.toString(keys(actions.actionRules)));
        assertEquals(2, ((ActionRule) actions.actionRules.get(201)).type);
        assertEquals(1, ((ActionRuleAlt) actions.actionRules.get(202)).type);

        // Mode 0 goes to 100 and mode 1 keeps 103, so neither interstitial replaces the other.
        InterstitialGroup interstitials = (InterstitialGroup) groups.get(1);
        assertEquals("[100, 102, 103]", java.util.Arrays.toString(keys(interstitials.interstitialRules)));
        assertEquals(0, ((ModeInterstitialRule) interstitials.interstitialRules.get(100)).getMode());
        // Key 102 is checked only by class, since DefaultInterstitialRule has no mode read here.
        assertTrue(interstitials.interstitialRules.get(102) instanceof DefaultInterstitialRule);
        assertEquals(1, ((ModeInterstitialRule) interstitials.interstitialRules.get(103)).getMode());

        // Native rules sit under their own ids; only the layout rule has the fixed key 305.
        NativeGroup natives = (NativeGroup) groups.get(2);
        assertEquals("[200, 201, 202, 203, 302, 304, 305, 308]", java.util.Arrays.toString(keys(natives.nativeRules)));
        assertEquals(2, ((NativeAdsRule) natives.nativeRules.get(202)).type);
        assertEquals(1, ((NativeContentAdsRule) natives.nativeRules.get(308)).type);
        assertEquals(3, ((NativeAdLayoutRule) natives.nativeRules.get(305)).type);

        assertEquals("[400]", java.util.Arrays.toString(keys(((OtherGroup) groups.get(3)).otherRules)));
    }
}
