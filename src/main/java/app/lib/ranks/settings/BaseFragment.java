/*
 * Gathers the state every rank screen shares and sends DataView calls outward. Progress goes to
 * the host activity when it implements ItemActionCallback, and messages become toasts. Subclasses
 * fill in the abstract hooks for filtering, language, layout and ad insertion, and set presenter,
 * mContext and mNativeAds themselves. onDestroy releases the presenter.
 */
package app.lib.ranks.settings;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import c.d.b.a.a.c_2;
import c.d.b.a.a.q.j;

import com.google.android.gms.ads.AdListener;

import app.listeners.DataView;
import app.listeners.ItemActionCallback;
import app.listeners.ItemPresenter;

import java.util.List;

/**
 * Base of the rank screens: the presenter that loads the items, the host activity as
 * ItemActionCallback, the list and the native ads mixed into it.
 */
public abstract class BaseFragment extends Fragment implements DataView {

    /** How many native ads one load asks for. */
    public static final int NUMBER_OF_ADS = 5;

    public ItemPresenter presenter;
    public ItemActionCallback callbacksClick;
    public String countryLanguage;
    public boolean twoPanel;
    public boolean disable_ads;
    public Activity mActivity;
    public Context mContext;
    public RecyclerView recyclerView;
    public List<j> mNativeAds;
    private c_2 adLoader;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If the host does not implement ItemActionCallback, callbacksClick stays null and
        // showProgress does nothing.
        if (context instanceof ItemActionCallback) {
            callbacksClick = (ItemActionCallback) context;
        }
    }

    @Override
    public void onDestroy() {
        // Null-checked because subclasses assign presenter themselves.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Collects the native ads the loader delivers into mNativeAds; once nothing is loading any
     * more, they are inserted into items.
     */
    public void loadNativeAds(c_2.a_2 builder, final List<Object> items) {
        // The callbacks read adLoader, which build() below has assigned by the time loadAds makes
        // them run.
        adLoader = builder.forUnifiedNativeAd(nativeAd -> {
                    // mNativeAds must already be a list before the first delivery, since this adds
                    // to it directly.
                    mNativeAds.add(nativeAd);
                    // Both callbacks check isLoading, so insertion waits for the whole batch to
                    // end, whether the last response is an ad or a failure.
                    if (!adLoader.isLoading()) {
                        insertAdsInItems(items);
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        if (!adLoader.isLoading()) {
                            insertAdsInItems(items);
                        }
                    }
                })
                .build();
        adLoader.loadAds(NUMBER_OF_ADS);
    }

    @Override
    public void showProgress(boolean show) {
        if (callbacksClick != null) {
            callbacksClick.showProgress(show);
        }
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_LONG).show();
    }

    /** Fills the search box; only the search screen has one. */
    public void setSearchText(String search) {
    }

    public abstract void setGroupType(String groupType);

    public abstract void setLanguage(String countryLanguage);

    public abstract void closeBanner(boolean disable_ads);

    public abstract void updateRanks();

    public abstract void insertAdsInItems(List<Object> items);

    public abstract void setConfiguration(Configuration newConfig);

    public abstract void setupGridLayoutManager(int columnCount);

    public abstract void searchItem(String query, String group);
}
