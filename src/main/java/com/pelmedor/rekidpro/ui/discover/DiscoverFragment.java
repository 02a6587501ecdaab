/*
 * Shows a feed of posts as a swipe-to-refresh list in which each post from the view model's
 * discoverItems gets its own one-row section, and the post's type string picks the ad, request or
 * sold layout and holder. onFirstStart observes discoverItems and rebinds the adapter. onRowBind
 * fills each holder and wires its buttons, and every button action passes through
 * CommonDialogUtils.showReviewDialog first; navigation and dialogs are posted to view-model
 * LiveData instead of being started directly. The options menu shows whether the network and
 * filter selections differ from their defaults, and onActivityResult updates those flags when
 * FilterActivity or NetworkActivity returns, stores network choices in preferences and refreshes.
 * The host must be MainActivity, whose model is handed to the view model in onActivityCreated.
 */
package com.pelmedor.rekidpro.ui.discover;

import android.app.Activity;
import android.arch.lifecycle.Observer;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.syvanix.core.base.list.SyvanixListFragment;
import com.syvanix.core.base.list.IndexPath;
import com.syvanix.core.custom.dataholder.SyvanixItemValue;
import com.syvanix.core.utils.ShareUtils;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.dialog.DialogClickEvent;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.action.ActionActivity;
import com.pelmedor.rekidpro.ui.complain.ComplainActivity;
import com.pelmedor.rekidpro.ui.complain.ComplainParam;
import com.pelmedor.rekidpro.ui.create.CreateActivity;
import com.pelmedor.rekidpro.ui.create.CreateParam;
import com.pelmedor.rekidpro.ui.detail.DetailActivity;
import com.pelmedor.rekidpro.ui.detail.DetailParam;
import com.pelmedor.rekidpro.ui.discover.rows.DiscoverAdRow;
import com.pelmedor.rekidpro.ui.discover.rows.DiscoverRequestRow;
import com.pelmedor.rekidpro.ui.discover.rows.DiscoverSoldRow;
import com.pelmedor.rekidpro.ui.filter.FilterActivity;
import com.pelmedor.rekidpro.ui.filter.FilterDiscoverBridge;
import com.pelmedor.rekidpro.ui.main.MainActivity;
import com.pelmedor.rekidpro.ui.network.NetworkActivity;
import com.pelmedor.rekidpro.ui.network.NetworkParam;
import com.pelmedor.rekidpro.ui.network.NetworkResult;
import com.pelmedor.rekidpro.ui.recommend.RecommendActivity;
import com.pelmedor.rekidpro.ui.recommend.RecommendParam;
import com.pelmedor.rekidpro.ui.sold2.Sold2Activity;
import com.pelmedor.rekidpro.ui.sold2.Sold2Param;
import com.pelmedor.rekidpro.utils.CommonDialogUtils;
import com.pelmedor.rekidpro.utils.CommonUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DiscoverFragment extends SyvanixListFragment<DiscoverViewModel>{

    /**
     * Last non-null DiscoverOutput seen by the observer in onFirstStart. It stays null until the
     * first emission and is used only to compare post counts with the next emission.
     */
    private DiscoverOutput discovers;

    /**
     * Bound by ButterKnife in onCreateView, so these views are null until that method has run.
     */
    @BindView(R.id.discoverRecycler) RecyclerView discoverRecycler;
    @BindView(R.id.discoverSwipe) SwipeRefreshLayout discoverSwipe;
    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView                   = inflater.inflate(R.layout.discover_fragment, container, false);
        // The bind must happen on the inflated root before the recycler, the swipe layout and the
        // fabButton click handler can be used.
        ButterKnife.bind(this, rootView);

        // Without this call the framework would never call onCreateOptionsMenu for this fragment,
        // and the network and filter items would not appear.
        setHasOptionsMenu(true);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the host activity is MainActivity; any other host throws
        // ClassCastException. The model handed over here is what later code reads as
        // viewModel.model, for example networkParam for the network menu item.
        viewModel.setMainViewModel(((MainActivity) getActivity()).model);

        viewModel.shareStatus.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean shareEnabled) {
                // A null value and false are both ignored. Only true opens the share chooser, with
                // the invite message, a newline and an invite link that carries
                // dataHelper.getKey().
                if (shareEnabled != null) {
                    if (shareEnabled) {
                        String url      = "http://share.example/?ref=" + dataHelper.getKey();
                        String text     = dataHelper.getString(R.string.menu_invite_message);

                        ShareUtils.shareText(getActivity(), dataHelper.getString(R.string.all_choose), text + "\n" + url);
                    }
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Both flags are recomputed every time the menu is built, including after
        // invalidateOptionsMenu in onActivityResult. The network flag is read from the
        // "NETWORK_CHANGED" preference that onActivityResult writes, so it survives restarts; the
        // filter flag is derived from the stored filter selections.
        viewModel.networkSettingsChanged      = dataHelper.preferences().getBoolean("NETWORK_CHANGED");
        viewModel.filterSettingsChanged       = !FilterDiscoverBridge.isSelectionsAreDefault(dataHelper);

        // Four menu resources cover the two flags: both changed, only network, only filter, or
        // neither. For example, network true and filter false inflates
        // discover_menu_selected_network.
        if (viewModel.networkSettingsChanged && viewModel.filterSettingsChanged) {
            inflater.inflate(R.menu.discover_menu_selected_network_selected_filter, menu);
        }
        else if (viewModel.networkSettingsChanged) {
            inflater.inflate(R.menu.discover_menu_selected_network, menu);
        }
        else if (viewModel.filterSettingsChanged) {
            inflater.inflate(R.menu.discover_menu_selected_filter, menu);
        }
        else {
            inflater.inflate(R.menu.discover_menu, menu);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == R.id.discover_filter) {
            // Show the review dialog if necessary.
            if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                // Navigation is posted only when showReviewDialog returns false. The request codes
                // set here and for the network item are what onActivityResult matches to tell a
                // filter return from a network return.
                viewModel.activityNavigation.setValue(new ActivityNavigation.Builder().setCallerFragment(this)
                        .setDestination(FilterActivity.class).setRequestCode(viewModel.REQ_FILTER));
            }
        }
        else if (item.getItemId() == R.id.discover_network) {
            // Show the review dialog if necessary.
            if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                // The current model.networkParam goes to NetworkActivity as its extra, and
                // onActivityResult later replaces it with a param rebuilt from the returned
                // result.
                viewModel.activityNavigation.setValue(new ActivityNavigation.Builder().setCallerFragment(this)
                        .setDestination(NetworkActivity.class).setExtra(viewModel.model.networkParam)
                        .setRequestCode(viewModel.REQ_NETWORK));
            }
        }

        // The superclass is called for every item, including the two handled above, and its result
        // is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public SwipeRefreshLayout getRefreshView() {
        // The base list class gets this SwipeRefreshLayout as its refresh view.
        return discoverSwipe;
    }

    @Override
    public Class<DiscoverViewModel> getViewModelClass() {
        return DiscoverViewModel.class;
    }

    @Override
    public int getRowLayout(int row) {
        // The argument is used directly as an index into the posts list, which matches onRowBind
        // because each section holds exactly one post. Any post_type other than the ad or request
        // constants gets the sold layout.
        String postType = viewModel.discoverItems.getValue().getPosts().get(row).getPost_type();


        if (postType.equals(viewModel.ROW_TYPE_AD)) {
            return R.layout.discover_row_ad;
        }
        else if (postType.equals(viewModel.ROW_TYPE_REQUEST)) {
            return R.layout.discover_row_request;
        }
        else {
            return R.layout.discover_row_sold;
        }
    }

    @Override
    public RecyclerView.ViewHolder getRowHolder(int row) {
        // This must pick the same holder class as getRowLayout does for the same post, because
        // onRowBind casts the holder after the same type test; a mismatch would throw
        // ClassCastException.
        String postType = viewModel.discoverItems.getValue().getPosts().get(row).getPost_type();

        if (postType.equals(viewModel.ROW_TYPE_AD)) {
            return new DiscoverAdRow(inflateView(getActivity(), R.layout.discover_row_ad));
        }
        else if (postType.equals(viewModel.ROW_TYPE_REQUEST)) {
            return new DiscoverRequestRow(inflateView(getActivity(), R.layout.discover_row_request));
        }
        else {
            return new DiscoverSoldRow(inflateView(getActivity(), R.layout.discover_row_sold));
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return discoverRecycler;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        // A new vertical LinearLayoutManager is built on every call.
        return new LinearLayoutManager(getActivity());
    }

    @Override
    public void onFirstStart() {
        // Toolbar title.
        ((MainActivity) getActivity()).setToolbarText(dataHelper.getString(R.string.discover_title));

        // The first emission, with discovers still null, always calls forceSetAdapter. Example:
        // after 20 posts, a new emission with 20 posts calls setAdapter and one with 25 calls
        // forceSetAdapter. discovers is replaced after the choice, so the next emission is
        // compared against this one.
        viewModel.discoverItems.observe(this, new Observer<DiscoverOutput>() {
            @Override
            public void onChanged(@Nullable DiscoverOutput discoverOutput) {
                if (discoverOutput != null) {
                    if (discovers != null && discovers.getPosts().size() == discoverOutput.getPosts().size()) {
                        setAdapter();
                    }
                    else {
                        forceSetAdapter();
                    }

                    discovers = discoverOutput;
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The filters coming changed.
        if (requestCode == viewModel.REQ_FILTER) {
            // This runs for any result code, a cancelled return included, and re-reads whether the
            // filter selections differ from the defaults. invalidateOptionsMenu then rebuilds the
            // menu through onCreateOptionsMenu. Unlike the network branch, nothing is refreshed
            // here.
            viewModel.filterSettingsChanged   = !FilterDiscoverBridge.isSelectionsAreDefault(dataHelper);

            getActivity().invalidateOptionsMenu();
        }
        // Network information must be set.
        else if (requestCode == viewModel.REQ_NETWORK && resultCode == Activity.RESULT_OK) {
            // Only an OK result from the network screen reaches this branch. data must then carry
            // a NetworkResult under NetworkActivity's class name, or the cast or the getConcatStr
            // call fails.
            viewModel.model.networkParam.setFirstOpen(false);

            NetworkResult networkResult                 = (NetworkResult) data.getSerializableExtra(NetworkActivity.class.getName());
            // The selection counts as changed unless its concatenated string equals the default
            // location item followed by ",-1". Example: default item "7" gives "7,-1", so a result
            // of "7,-1" sets false and "7,3" sets true. The default is read from the old
            // networkParam, and the rebuilt param keeps that same default.
            viewModel.networkSettingsChanged  = !networkResult.getConcatStr().equals(viewModel.model.networkParam.getDefaultSelectedLocation().getItem() + ",-1");

            // onCreateOptionsMenu reads the network flag from this preference, not from the view
            // model, so the value must be persisted before the menu is invalidated.
            dataHelper.preferences().putBoolean("NETWORK_CHANGED", viewModel.networkSettingsChanged);

            getActivity().invalidateOptionsMenu();

            viewModel.model.networkResult = networkResult;
            // The param is rebuilt from the result's companies, location and all-companies flag,
            // keeps the previous default location and passes false as the last argument.
            viewModel.model.networkParam = new NetworkParam(networkResult.getSelectedCompanies(), networkResult.getSelectedLocation(),
                    viewModel.model.networkParam.getDefaultSelectedLocation(), networkResult.isAllCompainesSelected(), false);

            SyvanixItemValue selectedLocation   = networkResult.getSelectedLocation();

            // The selected item's item and value are stored as separate location id and name
            // preference strings.
            dataHelper.preferences().putString("NETWORK_LOCATION_ID", selectedLocation.getItem());
            dataHelper.preferences().putString("NETWORK_LOCATION_NAME", selectedLocation.getValue());

            // The refresh starts before defaultLocationObtained is set to true, so anything
            // onRefresh runs synchronously still sees the previous value of that flag.
            viewModel.onRefresh();
            viewModel.model.defaultLocationObtained = true;
        }
    }

    @Override
    public int getNumberOfRowsInSection(int section) {
        // With one row per section, the section index equals the post index everywhere in this
        // class.
        return 1;
    }

    @Override
    public int getNumberOfSections() {
        // The section count is the post count. discoverItems must already hold a value here,
        // because getValue() is dereferenced without a null check.
        return viewModel.discoverItems.getValue().getPosts().size();
    }

    @Override
    public void onRowBind(RecyclerView.ViewHolder holder, final IndexPath indexPath) {
        // The post index comes from the section, not the row, which is always the single row of
        // its section.
        int row                                             = indexPath.getSection();
        final DiscoverOutput.PostsBean discoverItem          = viewModel.discoverItems.getValue().getPosts().get(row);

        final String postType                               = viewModel.discoverItems.getValue().getPosts().get(row).getPost_type();
        final String id                                     = viewModel.discoverItems.getValue().getPosts().get(row).getId();
        final String phoneNumber                            = viewModel.discoverItems.getValue().getPosts().get(row).getUser_phone();
        // Only the exact string "1" marks the post as the user's own. The same test drives setIsMe
        // and decides which popup createPopup shows.
        final boolean canBeDeleted                          = viewModel.discoverItems.getValue().getPosts().get(row).getIs_me().equals("1");

        // The listeners below capture these final locals, so each click acts on the id, phone
        // number and post captured when the row was bound.
        if (postType.equals(viewModel.ROW_TYPE_AD)) {
            final DiscoverAdRow viewHolder                  = (DiscoverAdRow) holder;

            // The icon and the click action below both call whatsappCanBeUsed on the same phone
            // number, so the mail icon shows exactly when a click would open email.
            viewHolder.setWhatsappIButtonResource(CommonUtil.whatsappCanBeUsed(discoverItem.getUser_phone()) ? R.drawable.discover_whatsapp : R.drawable.all_mail_black);
            viewHolder.loadUserImage(getActivity(), discoverItem.getUser_image());
            viewHolder.setUserInfo(discoverItem.getUser_name(), discoverItem.getUser_company(), discoverItem.getUser_expertise());

            // Images arrive as one ';'-separated string. getImageList turns the parts into a list,
            // and tapping an image opens the detail screen just as a row click does.
            String[] imageUrls      = discoverItem.getImages().split(";");

            viewHolder.loadImages(getActivity(), getImageList(imageUrls), new DiscoverSoldRow.ClickListener() {
                @Override
                public void onClick() {
                    openDetail(indexPath);
                }
            });

            viewHolder.setGeneralInfo(discoverItem.getTitle(), discoverItem.getPrice(), discoverItem.getSubtitle(), discoverItem.getLocation());
            viewHolder.setIsMe(discoverItem.getIs_me().equals("1"));
            // Favorite is on only when the favorited field equals TextUtils.getOkFlag(). Ad rows
            // use favorite, while sold rows use like.
            viewHolder.setFavorite(discoverItem.getFavorited().equals(TextUtils.getOkFlag()));

            // Set some click listeners.
            viewHolder.setWhatsappClick(new DiscoverAdRow.ClickListener() {
                @Override
                public void onClick() {
                    // Show the review dialog if necessary.
                    if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                        // The fixed message ends with a share link and the post id. The email
                        // fallback uses the poster's address and an empty subject.
                        if (CommonUtil.whatsappCanBeUsed(discoverItem.getUser_phone())) {
                            ShareUtils.openWhatsAppConversation(getActivity(), phoneNumber, "\u0130lan\u0131n\u0131z hakk\u0131nda daha fazla bilgi alabilir miyim? https://share.example/s/" + id);
                        }
                        else {
                            ShareUtils.openEmailConversation(getActivity(), discoverItem.getUser_email(), "", "\u0130lan\u0131n\u0131z hakk\u0131nda daha fazla bilgi alabilir miyim? https://share.example/s/" + id);
                        }
                    }
                }
            });

            viewHolder.setCallClick(new DiscoverAdRow.ClickListener() {
                @Override
                public void onClick() {
                    // Show the review dialog if necessary.
                    if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                        // Dials the number captured when the row was bound.
                        ShareUtils.callPhoneNum(getActivity(), phoneNumber);
                    }
                }
            });

            viewHolder.setFavoriteClick(new DiscoverAdRow.ClickListener() {
                @Override
                public void onClick() {
                    // Show the review dialog if necessary.
                    if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                        // favoriteItem receives only the post id.
                        viewModel.favoriteItem(id);
                    }
                }
            });

            viewHolder.setShareClick(new DiscoverAdRow.ClickListener() {
                @Override
                public void onClick() {
                    // Show the review dialog if necessary.
                    if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                        CommonUtil.shareAd(getActivity(), id);
                    }
                }
            });

            viewHolder.setMoreClick(new DiscoverAdRow.ClickListener() {
                @Override
                public void onClick() {
                    // Show the review dialog if necessary.
                    if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                        // The popup is anchored to the row's moreIButton, and canBeDeleted picks
                        // the owner menu or the other menu.
                        createPopup(id, canBeDeleted, postType, discoverItem, viewHolder.moreIButton);
                    }
                }
            });
        }
        else if (postType.equals(viewModel.ROW_TYPE_REQUEST)) {
            final DiscoverRequestRow viewHolder             = (DiscoverRequestRow) holder;

            // Request rows get the same contact icon rule as ad rows but show no images, so
            // tapping them opens detail only through onRowClick.
            viewHolder.setWhatsappIButtonResource(CommonUtil.whatsappCanBeUsed(discoverItem.getUser_phone()) ? R.drawable.discover_whatsapp : R.drawable.all_mail_black);
            viewHolder.setIsMe(discoverItem.getIs_me().equals("1"));
            viewHolder.loadUserImage(getActivity(), discoverItem.getUser_image());
            viewHolder.setUserInfo(discoverItem.getUser_name(), discoverItem.getUser_company(), discoverItem.getUser_expertise());
            viewHolder.setGeneralInfo(discoverItem.getTitle(), discoverItem.getPrice(), discoverItem.getSubtitle(), discoverItem.getLocation(), discoverItem.getTitle());


            // Set some click listeners.
            viewHolder.setWhatsappClick(new DiscoverRequestRow.ClickListener() {
                @Override
                public void onClick() {
                    // Show the review dialog if necessary.
                    if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                        if (CommonUtil.whatsappCanBeUsed(discoverItem.getUser_phone())) {
                            ShareUtils.openWhatsAppConversation(getActivity(), phoneNumber, "Talebiniz hakk\u0131nda daha fazla bilgi alabilir miyim? https://share.example/s/" + id);
                        }
                        else {
                            ShareUtils.openEmailConversation(getActivity(), discoverItem.getUser_email(), "", "Talebiniz hakk\u0131nda daha fazla bilgi alabilir miyim? https://share.example/s/" + id);
                        }
                    }
                }
            });

            viewHolder.setCallClick(new DiscoverRequestRow.ClickListener() {
                @Override
                public void onClick() {
                    // Show the review dialog if necessary.
                    if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                        ShareUtils.callPhoneNum(getActivity(), phoneNumber);
                    }
                }
            });

            viewHolder.setSuggestClick(new DiscoverRequestRow.ClickListener() {
                @Override
                public void onClick() {
                    // Show the review dialog if necessary.
                    if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                        // Request rows offer a suggest action instead of favorite.
                        // RecommendActivity receives the poster's phone number, and unlike the
                        // filter and network items no caller fragment or request code is set.
                        viewModel.activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(RecommendActivity.class).setExtra(new RecommendParam(phoneNumber)));
                    }
                }
            });

            viewHolder.setShareClick(new DiscoverRequestRow.ClickListener() {
                @Override
                public void onClick() {
                    // Show the review dialog if necessary.
                    if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                        CommonUtil.shareAd(getActivity(), id);
                    }
                }
            });

            viewHolder.setMoreClick(new DiscoverRequestRow.ClickListener() {
                @Override
                public void onClick() {
                    // Show the review dialog if necessary.
                    if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                        createPopup(id, canBeDeleted, postType, discoverItem, viewHolder.moreIButton);
                    }
                }
            });
        }
        else {
            // Any type that is neither ad nor request is bound as a sold row, which matches the
            // holder built in getRowHolder.
            final DiscoverSoldRow viewHolder               = (DiscoverSoldRow) holder;

            viewHolder.setWhatsappIButtonResource(CommonUtil.whatsappCanBeUsed(discoverItem.getUser_phone()) ? R.drawable.discover_whatsapp : R.drawable.all_mail_black);
            viewHolder.loadUserImage(getActivity(), discoverItem.getUser_image());
            viewHolder.setUserInfo(discoverItem.getUser_name(), discoverItem.getUser_company(), discoverItem.getUser_expertise());

            String[] imageUrls      = discoverItem.getImages().split(";");

            viewHolder.loadImages(getActivity(), getImageList(imageUrls), new DiscoverSoldRow.ClickListener() {
                @Override
                public void onClick() {
                    openDetail(indexPath);
                }
            });

            viewHolder.setGeneralInfo(discoverItem.getTitle(), discoverItem.getPrice(), discoverItem.getSubtitle(), discoverItem.getLocation());
            // Sold rows also show the sold field, and like is on only when the liked field equals
            // getOkFlag().
            viewHolder.setSoldText(discoverItem.getSold());
            viewHolder.setIsMe(discoverItem.getIs_me().equals("1"));
            viewHolder.setLike(discoverItem.getLiked().equals(TextUtils.getOkFlag()));

            // Set some click listeners.
            viewHolder.setWhatsappClick(new DiscoverSoldRow.ClickListener() {
                @Override
                public void onClick() {
                    // Show the review dialog if necessary.
                    if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                        if (CommonUtil.whatsappCanBeUsed(discoverItem.getUser_phone())) {
                            ShareUtils.openWhatsAppConversation(getActivity(), phoneNumber, "\u0130\u015fleminiz hakk\u0131nda daha fazla bilgi alabilir miyim? https://share.example/s/" + id);
                        }
                        else {
                            ShareUtils.openEmailConversation(getActivity(), discoverItem.getUser_email(), "", "\u0130\u015fleminiz hakk\u0131nda daha fazla bilgi alabilir miyim? https://share.example/s/" + id);
                        }
                    }
                }
            });

            viewHolder.setCallClick(new DiscoverSoldRow.ClickListener() {
                @Override
                public void onClick() {
                    // Show the review dialog if necessary.
                    if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                        ShareUtils.callPhoneNum(getActivity(), phoneNumber);
                    }
                }
            });

            viewHolder.setLikeClick(new DiscoverSoldRow.ClickListener() {
                @Override
                public void onClick() {
                    // Show the review dialog if necessary.
                    if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                        // likeItem receives only the post id; the like state shown comes from the
                        // next data the row is bound with.
                        viewModel.likeItem(id);
                    }
                }
            });

            viewHolder.setShareClick(new DiscoverSoldRow.ClickListener() {
                @Override
                public void onClick() {
                    // Show the review dialog if necessary.
                    if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                        CommonUtil.shareAd(getActivity(), id);
                    }
                }
            });

            viewHolder.setMoreClick(new DiscoverSoldRow.ClickListener() {
                @Override
                public void onClick() {
                    // Show the review dialog if necessary.
                    if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                        createPopup(id, canBeDeleted, postType, discoverItem, viewHolder.moreIButton);
                    }
                }
            });
        }
    }

    @Override
    public void onRowClick(IndexPath indexPath) {
        // A row click and an image tap in ad or sold rows both lead to openDetail with the same
        // index path.
        openDetail(indexPath);
    }

    @Override
    public boolean doNotRecycleViews() {
        return true;
    }

    private void openDetail(IndexPath indexPath) {
        // Does nothing when discoverItems holds no value.
        if (viewModel.discoverItems.getValue() != null) {
            int row                                                 = indexPath.getSection();
            String postType                                         = viewModel.discoverItems.getValue().getPosts().get(row).getPost_type();
            String id                                               = viewModel.discoverItems.getValue().getPosts().get(row).getId();
            // The type defaults to AD and changes only on an exact request or sold match. An
            // unrecognised post_type therefore opens the detail as AD, although getRowLayout draws
            // it with the sold layout.
            DetailParam.Type type                                   = DetailParam.Type.AD;

            if (postType.equals(viewModel.ROW_TYPE_REQUEST)) {
                type                                                = DetailParam.Type.REQUEST;
            }
            else if (postType.equals(viewModel.ROW_TYPE_SOLD)) {
                type                                                = DetailParam.Type.SOLD;
            }

            // DetailParam receives the tapped id together with the ids of all posts in list order,
            // built by createIdList.
            viewModel.activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(DetailActivity.class).setExtra(new DetailParam(type, id, createIdList())));
        }
    }

    private void createPopup(final String postId, boolean deleteIsVisible, final String postType, final DiscoverOutput.PostsBean value, View view) {
        // deleteIsVisible is the is_me test from onRowBind. The owner menu offers edit, delete and
        // share; the other menu offers only complain.
        if (deleteIsVisible) {
            PopupMenu popup = new PopupMenu(getActivity(), view);
            popup.getMenuInflater().inflate(R.menu.all_menu_me, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.all_edit) {
                        // The type is computed before the sold check but only used for
                        // CreateActivity. Sold posts go to Sold2Activity with post_id instead of
                        // the id passed in as postId, plus images, price, title and location.
                        CreateParam.Type type                   = CreateParam.Type.AD;

                        if (postType.equals(viewModel.ROW_TYPE_REQUEST)) {
                            type                                = CreateParam.Type.REQUEST;
                        }
                        if (postType.equals(viewModel.ROW_TYPE_SOLD)) {
                            viewModel.activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(Sold2Activity.class)
                                    .setExtra(new Sold2Param(value.getImages(), value.getPost_id(), value.getPrice(), value.getTitle(), value.getLocation())));
                        }
                        else {
                            viewModel.activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(CreateActivity.class)
                                    .setExtra(new CreateParam(dataHelper.getString(R.string.all_edit), type, "0", postId)));
                        }
                    }
                    else if (item.getItemId() == R.id.all_delete) {
                        // Deletion confirmation dialog.
                        viewModel.dialogStatus.setValue(new Dialog.Builder()
                                .setText(dataHelper.getString(R.string.all_dialog_delete))
                                .setPositiveText(dataHelper.getString(R.string.all_yes))
                                .setNegativeText(dataHelper.getString(R.string.all_no))
                                .setPositiveClickEvent(new DialogClickEvent() {
                                    @Override
                                    public void onClick() {
                                        viewModel.deleteItem(postId);
                                    }
                                }).create());
                    }
                    else if (item.getItemId() == R.id.all_share) {
                        CommonUtil.shareAd(getContext(), postId);
                    }

                    // Returning true marks every click as handled, including items that match no
                    // branch.
                    return true;
                }
            });

            popup.show();
        }
        else {
            PopupMenu popup = new PopupMenu(getActivity(), view);
            popup.getMenuInflater().inflate(R.menu.all_menu_other, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.all_complain) {
                        // The complaint screen receives only the post id.
                        viewModel.activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(ComplainActivity.class).setExtra(new ComplainParam(postId)));
                    }

                    return true;
                }
            });

            popup.show();
        }
    }

    private List<String> createIdList() {
        List<String> idList                     = new ArrayList<>();

        // Ids are collected in current list order. discoverItems must hold a value, which
        // openDetail checks before calling this.
        for (DiscoverOutput.PostsBean post : viewModel.discoverItems.getValue().getPosts()) {
            idList.add(post.getId());
        }

        return idList;
    }

    private List<String> getImageList(String[] imageUrls) {
        List<String> imageList                  = new ArrayList<>();

        // lastIndex is -1 for an empty array, but it is used only inside the length check.
        int lastIndex                           = imageUrls.length - 1;

        if (imageUrls.length > 0) {
            // Copied so that the trailing empty entry can be removed.
            imageList                           = new ArrayList<>(Arrays.asList(imageUrls));

            if (TextUtils.isEmpty(imageList.get(lastIndex))) {
                imageList.remove(lastIndex);
            }
        }

        return imageList;
    }

    /**
     * ButterKnife attaches this to the fabButton view during the bind in onCreateView.
     * ActionActivity opens only when the review gate returns false.
     */
    @OnClick({R.id.fabButton})
    public void createTextClicked() {
        // Show the review dialog if necessary.
        if (!CommonDialogUtils.showReviewDialog(viewModel)) {
            viewModel.activityNavigation.setValue(new ActivityNavigation.Builder().setDestination(ActionActivity.class));
        }
    }
}
