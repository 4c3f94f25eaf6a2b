/*
 * Lists saved models from ModelDatabase and lets the user search, sort, multi-select and delete,
 * rename or open them. models holds the full loaded list. sortModels sorts whatever list it is
 * given and copies it into adapter.records, so a search shows a sorted subset while models keeps
 * every entry. The chosen sort is stored under "MODEL_TYPE" in the default shared preferences and
 * reapplied on each reload, which onResume triggers. The options menu has two forms, picked by
 * whether the adapter has a selection. invalidateOptionsMenu switches between them, and the
 * adapter reaches back through the RecordItemListener methods at the end.
 */
package ruler.bubble.level.ui.activity;

import android.app.SearchManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import com.fenvaro.note.dialog.EditTextDialog;
import com.gyf.immersionbar.ImmersionBar;

import net.fenvaro.android.xmlparser.AdLoadListener;
import net.fenvaro.android.xmlparser.PromotionHelper;
import net.fenvaro.android.xmlparser.widget.view.GiftSwitchView;

import ads.display.AdViewHelper;
import app.ui.actions.DeleteConfirmListener;
import app.ui.actions.ImmersionVisibilityListener;
import app.ui.actions.KeyboardLayoutListener;
import app.ui.actions.ModeSelectListener;
import app.ui.actions.ModelDetailCallback;
import app.ui.actions.ModelMenuClickListener;
import app.ui.actions.ModelStartCallback;
import app.ui.actions.SaveOrRenameFunction;
import app.ui.actions.SearchDismissListener;
import app.ui.actions.SelectAllMenuListener;
import database.ModelDatabase;
import dialogs.DialogUtils;
import gift.GiftManager;
import ruler.bubble.level.R;

public class RulerModelActivity extends AppCompatActivity implements RecordListAdapter.RecordItemListener {
    /**
     * Steps of the sort-menu tracker: INIT when the sort item is tapped, SHOWED after the next
     * focus change, and NULL again after the one after that.
     */
    private static final int SORT_STATE_NULL = 0;
    private static final int SORT_STATE_INIT = 1;
    private static final int SORT_STATE_SHOWED = 2;

    /** The visible frame's height at the last layout, 0 before the first: tells the keyboard's coming and going. */
    public static int lastDecorHeight;

    Toolbar toolbar;
    FrameLayout adContainer;
    /** Stands in for the system navigation bar while it shows. */
    public View navigationLayout;

    GiftSwitchView giftView;
    public RecordListAdapter adapter;

    MenuItem sortItem;
    public MenuItem searchItem;

    /**
     * Advanced only by onOptionsItemSelected and onWindowFocusChanged.
     */
    int sortState = SORT_STATE_NULL;
    /**
     * Loaded entries in their current sort order. Filtering reads it but never shrinks it.
     */
    public List<ModelDatabase.RecordEntry> models = new ArrayList<ModelDatabase.RecordEntry>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Colours the navigation bar from Lollipop on, the first release with that call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.default_color));
        }
        setContentView(R.layout.activity_ruler_model);
        navigationLayout = findViewById(R.id.navigation_layout);
        ImmersionBar.with(this).setOnNavigationBarListener(new ImmersionVisibilityListener(this)).init();
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.project_menu);
        toolbar.setNavigationIcon(R.drawable.ic_back_w);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView recyclerView = findViewById(R.id.rv_m_r);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The activity serves both as the adapter's context and as its item listener.
        adapter = new RecordListAdapter(this, this);
        recyclerView.setAdapter(adapter);

        // When ads are removed adContainer stays null, which onDestroy checks. Otherwise the
        // keyboard listener watches the list's layout, and the banner container is shown only once
        // an ad has loaded.
        if (!PromotionHelper.isAdsRemoved(this)) {
            adContainer = findViewById(R.id.googlead);
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(recyclerView, adContainer));
            net.fenvaro.android.xmlparser.ads.AdManager.init();
            net.fenvaro.android.xmlparser.ads.AdManager.loadBanner(this, adContainer, new AdLoadListener() {
                @Override
                public final void onAdLoaded() {
                    super.onAdLoaded();
                    adContainer.setVisibility(View.VISIBLE);
                }
            });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on a screen opened from here, or by a rename,
        // show up on return.
        reloadModels();
    }

    /**
     * An empty query shows the full list in the stored order. Any other query keeps names that
     * contain it, ignoring case, so "Desk" matches "my desk 2". The matches are sorted into the
     * adapter while models stays unchanged.
     */
    public void filterModels(String query) {
        //模型排序
        if (TextUtils.isEmpty(query)) {
            int sortType = PreferenceManager.getDefaultSharedPreferences(this).getInt("MODEL_TYPE", 0);
            sortModels(sortType, models);
        } else {
            List<ModelDatabase.RecordEntry> matches = new ArrayList<ModelDatabase.RecordEntry>();
            for (ModelDatabase.RecordEntry modelEntry : models) {
                if (modelEntry.getName().toLowerCase().contains(query.toLowerCase())){
                    matches.add(modelEntry);
                }
            }
            int sortType = PreferenceManager.getDefaultSharedPreferences(this).getInt("MODEL_TYPE", 0);
            sortModels(sortType, matches);
        }
    }

    public void reloadModels() {
        // Cleared and refilled rather than replaced, so the list object that filterModels and
        // applySortType read stays the same.
        models.clear();
        models.addAll(ModelDatabase.loadAll(this));
        int sortType = PreferenceManager.getDefaultSharedPreferences(this).getInt("MODEL_TYPE", 0);
        sortModels(sortType, models);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (itemId == R.id.menu_delete_m_r) {
            if (adapter != null) {
                Context applicationContext = getApplicationContext();
                // Names are gathered first, so the deletion loop never walks selectedItems while
                // the database changes.
                List<String> names = new ArrayList<>();
                for (int i = 0; i < adapter.selectedItems.size(); i++) {
                    names.add(adapter.selectedItems.valueAt(i).getName());
                }
                boolean deleted = false;
                for (String name : names) {
                    // The call sits before the or, so every name is still deleted after one
                    // succeeds; written the other way round, the short circuit would skip all
                    // deletes after the first success.
                    deleted = ModelDatabase.deleteModel(applicationContext, name) || deleted;
                }
                // If no delete succeeded, the selection and the list are left as they were.
                if (deleted) {
                    adapter.selectedItems.clear();
                    adapter.notifyDataSetChanged();
                    invalidateOptionsMenu();
                    reloadModels();
                }
            }
            return true;
        } else if (itemId == R.id.menu_sort_m_r) {
            // Starts the focus tracker only when the normal menu, which has the sort item, has
            // been built.
            if (sortItem != null) {
                sortState = SORT_STATE_INIT;
            }
            // The item's view may not be found, in which case showSortMenu anchors to the toolbar.
            showSortMenu(findViewById(R.id.menu_sort_m_r));
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The sort choices: 0 name A to Z, 1 Z to A, 2 oldest first, 3 newest first.
     */
    private void showSortMenu(View anchor) {
        View menuView = LayoutInflater.from(this).inflate(R.layout.popup_sort_m_r, null);
        PopupWindow popup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Two listener classes share codes 0 and 1 across the four rows; applySortType is the
        // public entry that applies and stores a choice.
        menuView.findViewById(R.id.az).setOnClickListener(new ModelMenuClickListener(this, popup, 0));
        menuView.findViewById(R.id.za).setOnClickListener(new ModeSelectListener(this, popup, 0));
        menuView.findViewById(R.id.asc).setOnClickListener(new ModelMenuClickListener(this, popup, 1));
        menuView.findViewById(R.id.desc).setOnClickListener(new ModeSelectListener(this, popup, 1));
        popup.showAsDropDown(anchor != null ? anchor : toolbar);
    }

    /**
     * Always sorts the full list, so any active search result is replaced. The choice is then
     * stored for the next reload or search.
     */
    public void applySortType(int sortType) {
        sortModels(sortType, models);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("MODEL_TYPE", sortType).apply();
    }

    private void sortModels(int sortType, List<ModelDatabase.RecordEntry> list) {
        Comparator<ModelDatabase.RecordEntry> comparator = null;
        // An unknown sort type leaves comparator null, and then neither the list nor the adapter
        // is touched.
        switch (sortType) {
            case 0:
                comparator = (entry1, entry2) -> compareByNameAsc(entry1, entry2);
                break;
            case 1:
                comparator = (entry1, entry2) -> compareByNameDesc(entry1, entry2);
                break;
            case 2:
                comparator = (entry1, entry2) -> compareByTimeAsc(entry1, entry2);
                break;
            case 3:
                comparator = (entry1, entry2) -> compareByTimeDesc(entry1, entry2);
                break;
        }
        if (comparator != null) {
            // Sorts the given list in place, so passing models reorders models itself before the
            // adapter receives a copy.
            Collections.sort(list, comparator);
            adapter.records.clear();
            adapter.records.addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Newest first: for timestamps 1000 and 2000 the result is 2000 - 1000 = 1000, which is
     * positive, so the older entry sorts after the newer.
     */
    private static int compareByTimeDesc(ModelDatabase.RecordEntry entry1, ModelDatabase.RecordEntry entry2) {
        return (int) (entry2.timestamp - entry1.timestamp);
    }

    private static int compareByTimeAsc(ModelDatabase.RecordEntry entry1, ModelDatabase.RecordEntry entry2) {
        // Oldest first, the mirror of compareByTimeDesc.
        return (int) (entry1.timestamp - entry2.timestamp);
    }

    private static int compareByNameDesc(ModelDatabase.RecordEntry entry1, ModelDatabase.RecordEntry entry2) {
        // Null or empty names count as "", so in this descending order they come last.
        // String.compareTo is case-sensitive, so "alpha" comes before "Zeta" here.
        return (TextUtils.isEmpty(entry2.getName()) ? "" : entry2.getName()).compareTo(TextUtils.isEmpty(entry1.getName()) ? "" : entry1.getName());
    }

    private static int compareByNameAsc(ModelDatabase.RecordEntry entry1, ModelDatabase.RecordEntry entry2) {
        // Null or empty names count as "" and come first. The comparison is case-sensitive, so
        // "Zeta" sorts before "alpha".
        return (TextUtils.isEmpty(entry1.getName()) ? "" : entry1.getName()).compareTo(TextUtils.isEmpty(entry2.getName()) ? "" : entry2.getName());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Track the sort menu being opened and closed again
        if (sortState == SORT_STATE_SHOWED && sortItem != null) {
            sortState = SORT_STATE_NULL;
        } else if (sortState == SORT_STATE_INIT) {
            sortState = SORT_STATE_SHOWED;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With any item selected, the selection menu replaces search, sort and gift.
        if (adapter != null && adapter.hasSelection()) {
            getMenuInflater().inflate(R.menu.menu_delect, menu);
            if (adapter != null) {
                MenuItem item = menu.findItem(R.id.menu_more_all);
                // The title offers cancel when everything is selected, for example 3 of 3, and
                // select-all otherwise, for example 2 of 3.
                if (adapter.selectedItems.size() == adapter.records.size()) {
                    item.setTitle(R.string.menu_cancel_select);
                } else {
                    item.setTitle(R.string.menu_select_all);
                }
                item.setOnMenuItemClickListener(new SelectAllMenuListener(this));
            }
        } else {
            getMenuInflater().inflate(R.menu.menu_m_r, menu);
            sortItem = menu.findItem(R.id.menu_sort_m_r);
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            searchItem = menu.findItem(R.id.menu_search_m_r);
            SearchView searchView = (SearchView) searchItem.getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            //搜索监听
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    // Returning false leaves submission to the SearchView's default handling;
                    // filtering already happens on every change.
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Filters on every keystroke, including when the text is cleared, which
                    // restores the full sorted list.
                    filterModels(newText);
                    return false;
                }
            });
            //重新加载模型
            searchManager.setOnDismissListener(new SearchDismissListener(this));

            MenuItem giftItem = menu.findItem(R.id.ml_menu_gift);
            if (PromotionHelper.isGiftHidden()) {
                giftItem.setVisible(false);
            } else {
                giftItem.setVisible(true);
                // The gift index is capped at 20 before it indexes giftIcons.
                giftItem.setIcon(GiftManager.giftIcons[Math.min(GiftManager.getGiftIndex(), 20)]);
                // Inflated once and reused on each rebuild; onDestroy releases it.
                if (giftView == null) {
                    giftView = LayoutInflater.from(this).inflate(R.layout.layout_toolbar_gift_item, null).findViewById(R.id.iv_gift_cover);
                }
                GiftManager.setupGiftItem(this, giftItem, giftView);
            }
        }
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public void onBackPressed() {
        // The first back press only clears the selection and restores the normal menu; a second
        // one closes the screen.
        if (adapter != null && adapter.hasSelection()) {
            adapter.selectedItems.clear();
            adapter.notifyDataSetChanged();
            invalidateOptionsMenu();
            return;
        }
        finish();
    }

    @Override
    public final void refreshOptionsMenu() {
        // Lets the adapter switch between the selection menu and the normal menu.
        invalidateOptionsMenu();
    }

    @Override
    public final void showItemMenu(View view, int position, ModelDatabase.RecordEntry model) {
        View menuView = LayoutInflater.from(this).inflate(R.layout.popup_more_m_rl, null);
        PopupWindow popup = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Each row's popup carries its own entry and position, so delete acts on the tapped row.
        menuView.findViewById(R.id.mm_delete_m_rl).setOnClickListener(new DeleteConfirmListener(this, model, position, popup));
        menuView.findViewById(R.id.mm_rename_m_rl).setOnClickListener(v -> {
            // The popup closes before the dialog opens. Unlike saving in RulerActivity, the
            // callback does not take the dialog, so it is set on the builder before the dialog is
            // built.
            popup.dismiss();
            EditTextDialog.Builder builder = new EditTextDialog.Builder();
            builder.title = getString(R.string.menu_rename_model);
            builder.defaultValue = model.getName();
            builder.iconRes = R.mipmap.ic_delete_text;
            // Mode 1 is passed to the same save-or-rename function together with the tapped entry.
            builder.callback = new SaveOrRenameFunction(this, model, 1);
            EditTextDialog dialog = new EditTextDialog(builder);
            dialog.cardRadius = 20f;
            DialogUtils.showFragmentDialog(dialog, this);
        });
        popup.showAsDropDown(view);
    }

    @Override
    public final void openModel(ModelDatabase.RecordEntry model) {
        // Negative types open nothing. Below 3, type 1 gets the start callback with code 0, while
        // 0 and 2 get the detail callback with code 0. Type 3 gets the start callback with code 1,
        // and any type of 4 or more gets the detail callback with code 1. For example, type 2 uses
        // the detail callback with code 0.
        if (model.type >= 0) {
            // The screen opens once the ad helper is done: ruler types 1 straight and 2 flat, 3 the
            // level, 4 the angle.
            if (model.type < 3) {
                AdViewHelper.show(this, model.type == 1 ? new ModelStartCallback(this, model, 0) : new ModelDetailCallback(this, model, 0));
            } else if (model.type == 3) {
                AdViewHelper.show(this, new ModelStartCallback(this, model, 1));
            } else {
                AdViewHelper.show(this, new ModelDetailCallback(this, model, 1));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The gift view exists only if the normal menu was ever built, and the ad container only
        // if ads were not removed.
        if (giftView != null) {
            giftView.release();
        }
        if (adContainer != null) {
            adContainer.removeAllViews();
        }
    }
}
