package ruler.bubble.level.activity;

import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import net.fenvaro.android.xmlparser.AdLoadListener;
import net.fenvaro.android.xmlparser.PromotionHelper;
import net.fenvaro.android.xmlparser.view.GiftSwitchView;

import ruler.bubble.level.R;
import ruler.bubble.level.db.ModelStore;
import ruler.bubble.level.util.ImageSaver;

public class RulerModelActivity extends AppCompatActivity implements ModelAdapter.ModelListener {
    private static final int SORT_STATE_NULL = 0;
    private static final int SORT_STATE_INIT = 1;
    private static final int SORT_STATE_SHOWED = 2;

    Toolbar toolbar;
    FrameLayout adContainer;

    GiftSwitchView giftView;
    ModelAdapter adapter;

    MenuItem sortItem;

    int sortState = SORT_STATE_NULL;
    List<ModelStore.ModelEntry> models = new ArrayList<ModelStore.ModelEntry>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setNavigationBarColor(getResources().getColor(R.color.default_color));
        }
        setContentView(R.layout.activity_ruler_model);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.project_menu);
        toolbar.setNavigationIcon(R.drawable.ic_back_w);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView rv_m_r = findViewById(R.id.rv_m_r);
        rv_m_r.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ModelAdapter(this);
        rv_m_r.setAdapter(adapter);

        if (!PromotionHelper.isAdFree(this)) {
            adContainer = (FrameLayout) findViewById(R.id.googlead);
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
        reloadModels();
    }

    private void filterModels(String str) {
        //模型排序
        if (TextUtils.isEmpty(str)) {
            int sortType = PreferenceManager.getDefaultSharedPreferences(this).getInt("MODEL_TYPE", 0);
            sortModels(sortType, models);
        } else {
            List<ModelStore.ModelEntry> lits = new ArrayList<ModelStore.ModelEntry>();
            for (ModelStore.ModelEntry modelEntry : models) {
                if (modelEntry.getName().toLowerCase().contains(str.toLowerCase())){
                    lits.add(modelEntry);
                }
            }
            int sortType = PreferenceManager.getDefaultSharedPreferences(this).getInt("MODEL_TYPE", 0);
            sortModels(sortType, lits);
        }
    }

    private void reloadModels() {
        models.clear();
        models.addAll(ModelStore.loadAll(this));
        int sortType = PreferenceManager.getDefaultSharedPreferences(this).getInt("MODEL_TYPE", 0);
        sortModels(sortType, models);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int sortType = -1;
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        if (itemId == R.id.menu_delete_m_r) {
            if (adapter != null) {
                Context applicationContext = getApplicationContext();
                List<String> names = new ArrayList<>();
                for (int i = 0; i < adapter.selectedItems.size(); i++) {
                    names.add(adapter.selectedItems.valueAt(i).getName());
                }
                if (ModelStore.delete(applicationContext, names.isEmpty() ? null : names.toArray(new String[0]))) {
                    adapter.exitSelectMode();
                    invalidateOptionsMenu();
                    reloadModels();
                }
            }
            return true;
        } else if (itemId == R.id.menu_sort_m_r) {
            if (sortItem != null) {
                sortState = SORT_STATE_INIT;
            }
            return true;
        } else if (itemId == R.id.az) {
            sortType = 0;
        } else if (itemId == R.id.za) {
            sortType = 1;
        } else if (itemId == R.id.asc) {
            sortType = 2;
        } else if (itemId == R.id.desc) {
            sortType = 3;
        }
        if (sortType >= 0) {
            sortModels(sortType, models);
            PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("MODEL_TYPE", sortType).apply();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    private void sortModels(int sortType, List<ModelStore.ModelEntry> list) {
        Comparator<ModelStore.ModelEntry> comparator = null;
        switch (sortType) {
            case 0:
                comparator = (entry1, entry2) -> compareByNameAsc(entry1, entry2);
                break;
            case 1:
                comparator = (entry1, entry2) -> compareByNameDesc(entry1, entry2);
                break;
            case 2:
                comparator = (entry1, entry2) -> compareByValueAsc(entry1, entry2);
                break;
            case 3:
                comparator = (entry1, entry2) -> compareByValueDesc(entry1, entry2);
                break;
        }
        if (comparator != null) {
            Collections.sort(list, comparator);
            adapter.setData(list);
        }
    }

    private static int compareByValueDesc(ModelStore.ModelEntry entry1, ModelStore.ModelEntry entry2) {
        return (int) (entry2.value - entry1.value);
    }

    private static int compareByValueAsc(ModelStore.ModelEntry entry1, ModelStore.ModelEntry entry2) {
        return (int) (entry1.value - entry2.value);
    }

    private static int compareByNameDesc(ModelStore.ModelEntry entry1, ModelStore.ModelEntry entry2) {
        return (TextUtils.isEmpty(entry2.getName()) ? '\u0000' : entry2.getName().charAt(0)) - (TextUtils.isEmpty(entry1.getName()) ? '\u0000' : entry1.getName().charAt(0));
    }

    private static int compareByNameAsc(ModelStore.ModelEntry entry1, ModelStore.ModelEntry entry2) {
        return (TextUtils.isEmpty(entry1.getName()) ? '\u0000' : entry1.getName().charAt(0)) - (TextUtils.isEmpty(entry2.getName()) ? '\u0000' : entry2.getName().charAt(0));
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        super.onWindowFocusChanged(z);
        // Track the sort menu being opened and closed again
        if (sortState == 2 && sortItem != null) {
            sortState = SORT_STATE_NULL;
        } else if (sortState == 1) {
            sortState = SORT_STATE_SHOWED;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (adapter != null && adapter.isSelectMode()) {
            getMenuInflater().inflate(R.menu.menu_delect, menu);
            if (adapter != null) {
                MenuItem item = menu.findItem(R.id.menu_more_all);
                if (adapter.isAllSelected()) {
                    item.setTitle(R.string.menu_cancel_select);
                } else {
                    item.setTitle(R.string.menu_select_all);
                }
                item.setOnMenuItemClickListener(menuItem -> selectAll(menuItem));
            }
        } else {
            getMenuInflater().inflate(R.menu.menu_m_r, menu);
            sortItem = menu.findItem(R.id.menu_sort_m_r);
            SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
            SearchView searchView = (SearchView) menu.findItem(R.id.menu_search_m_r).getActionView();
            searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
            //搜索监听
            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    filterModels(newText);
                    return false;
                }
            });
            //重新加载模型
            searchManager.setOnDismissListener(() -> refreshList());

            MenuItem giftItem = menu.findItem(R.id.ml_menu_gift);
            if (PromotionHelper.isGiftHidden()) {
                giftItem.setVisible(false);
            } else {
                giftItem.setVisible(true);
                giftItem.setIcon(PromotionHelper.getGiftIcon());
                if (giftView == null) {
                    giftView = (GiftSwitchView) LayoutInflater.from(this).inflate(R.layout.layout_toolbar_gift_item, null).findViewById(R.id.iv_gift_cover);
                }
                PromotionHelper.setupGiftItem(this, giftItem, giftView);
            }
        }
        return super.onCreateOptionsMenu(menu);

    }

    private void refreshList() {
        filterModels("");
    }

    private boolean selectAll(MenuItem item) {
        ModelAdapter adapter = this.adapter;
        if (adapter.isAllSelected()) {
            adapter.selectedItems.clear();
        } else {
            for (int i = 0; i < adapter.items.size(); i++) {
                adapter.selectedItems.put(i, adapter.items.get(i));
            }
        }
        adapter.notifyDataSetChanged();
        invalidateOptionsMenu();
        return false;
    }

    @Override
    public void onBackPressed() {
        if (adapter != null && adapter.isSelectMode()) {
            adapter.exitSelectMode();
            invalidateOptionsMenu();
            return;
        }
        finish();
    }

    @Override
    public final void refreshOptionsMenu() {
        invalidateOptionsMenu();
    }

    @Override
    public final void showItemMenu(View view, int position, ModelStore.ModelEntry model) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.menu_more_m_rl);
        popupMenu.setOnMenuItemClickListener(menuItem -> this.onItemMenuClick(model, position, menuItem));
        popupMenu.show();
    }

    private boolean onItemMenuClick(ModelStore.ModelEntry model, int position, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mm_delete_m_rl:
                if (ModelStore.delete(getApplicationContext(), new String[]{model.getName()})) {
                    ModelAdapter modelAdapter = this.adapter;
                    if (position >= 0 && position < modelAdapter.getItemCount()) {
                        modelAdapter.items.remove(position);
                        modelAdapter.notifyDataSetChanged();
                    }
                    models = new ArrayList<>(modelAdapter.items);
                }
                break;
            case R.id.mm_rename_m_rl:
                ImageSaver.showNameDialog(this, model.getName(), (str) -> renameModel(model, str));
                break;
        }

        return true;
    }

    private void renameModel(ModelStore.ModelEntry model, String str) {
        if (!TextUtils.equals(model.getName(), str)) {
            if (ModelStore.isNameTaken(getApplicationContext(), str)) {
                Toast.makeText(getApplicationContext(), "Repeat.", Toast.LENGTH_LONG).show();
                return;
            }
            Context applicationContext = getApplicationContext();
            String oldName = model.getName();
            ContentValues values = new ContentValues();
            values.put("name", str);
            if (ModelStore.getDbHelper(applicationContext).getWritableDatabase().update("ruler", values, "name=?", new String[]{oldName}) > 0) {
                model.name = str;
                RecyclerView.Adapter adapter2 = adapter;
                if (adapter2 != null) {
                    adapter2.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void openModel(ModelStore.ModelEntry model) {
        if (model.type >= 0) {
            if (model.type < 3) {
                RulerActivity.start(this, model.type, model.getJson());
            } else if (model.type == 3) {
                BubbleActivity.start(this, model.getJson());
            } else {
                CameraFocusActivity.start(this, model.getJson());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GiftSwitchView giftSwitchView = this.giftView;
        if (giftSwitchView != null) {
            giftSwitchView.release();
        }
        FrameLayout adFrameLayout = this.adContainer;
        if (adFrameLayout != null) {
            adFrameLayout.removeAllViews();
        }
    }
}
