/*
 * Application class that supplies the privacy-policy address and builds the rule registry in
 * getModules. The registry holds four rule groups in a SparseArray under keys 0 to 3: action,
 * interstitial, native and other. The three init hooks do nothing. openPrivacy reads the address
 * back through the application context, so it relies on the running application being this class,
 * and hands it to the privacy screen. Each getModules call builds a new registry and new rule
 * objects rather than reusing earlier ones.
 */
package ruler.bubble.level;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import actionrules.ActionRule;
import actionrules.ActionRuleAlt;
import actionrules.ActionRuleGroup;
import app.interstitial.DefaultInterstitialRule;
import app.interstitial.InterstitialRuleGroup;
import app.interstitial.ModeInterstitialRule;
import modules.ModuleProvider;
import app.ads.nativead.NativeAdLayoutRule;
import nativerules.NativeAdsRule;
import app.ads.nativead.NativeRuleGroup;
import app.ads.nativead.NativeContentAdsRule;
import otherrules.OtherRule;
import otherrules.OtherRuleGroup;
import registry.RegistryModule;
import registry.RuleRegistry;
import registryimpl.DefaultRuleRegistry;
import rulegroups.ActionGroup;
import rulegroups.InterstitialGroup;
import rulegroups.NativeGroup;
import rulegroups.OtherGroup;
import rulegroups.RuleGroup;
import ruleitems.ActionItem;
import ruleitems.InterstitialItem;

import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.application.AbstractApplication;

public class App extends AbstractApplication implements ModuleProvider {
    public static final int DEFAULT_FLAG = 0;

    @Override
    public final String getPrivacyUrl() {
        return "https://policy.example/privacy.txt";
    }

    @Override
    public final void onBeforeInit() {

    }

    @Override
    public final void onInit() {

    }

    @Override
    public final void onAfterInit() {

    }

    public static void openPrivacy(Context context) {
        // The cast throws ClassCastException unless the application object is an App.
        String privacy = ((App) context.getApplicationContext()).getPrivacyUrl();
        Intent intent = new Intent(context, PrivacyActivity.class);
        if(!TextUtils.isEmpty(privacy)){
            intent.putExtra("privacy_url", privacy);
        }
        context.startActivity(intent);
    }

    @Override
    public final List<RegistryModule> getModules() {
        ArrayList<RegistryModule> list = new ArrayList<>();
        RuleRegistry registry = new DefaultRuleRegistry();
        // Reading the field hands back the registry's own SparseArray, so the puts below fill the
        // registry itself.
        SparseArray<RuleGroup> ruleGroups = registry.ruleGroups;

        ActionGroup actionGroup = new ActionRuleGroup();
        // Same pattern: action rules go straight into the group's own array under the fixed keys
        // shown, and a repeated key would replace the earlier rule.
        SparseArray<ActionItem> actionRules = actionGroup.actionRules;
        actionRules.put(200, new ActionRule(0));
        actionRules.put(201, new ActionRule(2));
        actionRules.put(202, new ActionRuleAlt(1));
        actionRules.put(203, new ActionRuleAlt(0));
        actionRules.put(204, new ActionRule(1));
        ruleGroups.put(0, actionGroup);

        InterstitialGroup interstitialGroup = new InterstitialRuleGroup();
        ModeInterstitialRule firstInterstitial = new ModeInterstitialRule(0);
        SparseArray<InterstitialItem> interstitialRules = interstitialGroup.interstitialRules;
        int firstMode = firstInterstitial.getMode();
        int secondKey = 103;
        int firstKey;
        // 模式 0 存于 100，其余存于 103
        switch (firstMode) {
            case 0:
                firstKey = 100;
                break;
            default:
                firstKey = 103;
                break;
        }
        // With mode 0 the first rule lands on 100.
        interstitialRules.put(firstKey, firstInterstitial);
        DefaultInterstitialRule defaultInterstitial = new DefaultInterstitialRule();
        // Stored at 102 whatever the modes, between the two mode-based keys.
        interstitialGroup.interstitialRules.put(102, defaultInterstitial);
        ModeInterstitialRule secondInterstitial = new ModeInterstitialRule(1);
        switch (secondInterstitial.getMode()) {
            case 0:
                secondKey = 100;
                break;
            default:
                break;
        }
        // If both mode rules resolve to the same key, this put replaces the first rule there,
        // since SparseArray.put overwrites an existing mapping; with the first at 100 and this one
        // at 103, both are kept.
        interstitialRules.put(secondKey, secondInterstitial);
        ruleGroups.put(1, interstitialGroup);

        NativeGroup nativeGroup = new NativeRuleGroup();
        NativeAdsRule nativeRule2 = new NativeAdsRule(2);
        // Native rules are keyed by their own getId() values, except the layout rule at the fixed
        // key 305; if two ids match, the later put wins, so the order of these puts matters.
        nativeGroup.nativeRules.put(nativeRule2.getId(), nativeRule2);
        NativeContentAdsRule contentRule2 = new NativeContentAdsRule(2);
        nativeGroup.nativeRules.put(contentRule2.getId(), contentRule2);
        NativeAdsRule nativeRule0 = new NativeAdsRule(0);
        nativeGroup.nativeRules.put(nativeRule0.getId(), nativeRule0);
        NativeAdsRule nativeRule3 = new NativeAdsRule(3);
        nativeGroup.nativeRules.put(nativeRule3.getId(), nativeRule3);
        NativeContentAdsRule contentRule0 = new NativeContentAdsRule(0);
        nativeGroup.nativeRules.put(contentRule0.getId(), contentRule0);
        NativeContentAdsRule contentRule1 = new NativeContentAdsRule(1);
        nativeGroup.nativeRules.put(contentRule1.getId(), contentRule1);
        NativeAdLayoutRule layoutRule = new NativeAdLayoutRule(3);
        nativeGroup.nativeRules.put(305, layoutRule);
        NativeAdsRule nativeRule1 = new NativeAdsRule(1);
        nativeGroup.nativeRules.put(nativeRule1.getId(), nativeRule1);
        ruleGroups.put(2, nativeGroup);

        OtherGroup otherGroup = new OtherRuleGroup();
        OtherRule otherRule = new OtherRule();
        otherGroup.otherRules.put(400, otherRule);
        ruleGroups.put(3, otherGroup);

        // The returned list holds only this one registry.
        list.add(registry);
        return list;
    }
}
