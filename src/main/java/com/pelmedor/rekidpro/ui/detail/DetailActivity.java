/*
 * Shows one post's detail screen: an image pager, a sectioned list of title/value rows, call and
 * message buttons, and a toolbar menu that depends on the post type and its like or favorite
 * state. onFirstStart reads the DetailParam and observes two LiveData values on the view model.
 * invalidateToolbar only rebuilds the menu, while detailItems rebinds the whole screen each time a
 * post is loaded. The list callbacks all read detailItems' current value, so they depend on it
 * being set before forceSetAdapter runs. Toolbar and popup actions call view model methods or post
 * an ActivityNavigation to viewModel.activityNavigation, and most are first gated by
 * CommonDialogUtils.showReviewDialog.
 */
package com.pelmedor.rekidpro.ui.detail;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syvanix.core.base.list.SyvanixListActivity;
import com.syvanix.core.base.list.SyvanixViewHolder;
import com.syvanix.core.base.list.IndexPath;
import com.syvanix.core.custom.viewholder.SyvanixHeaderRow;
import com.syvanix.core.custom.viewholder.SyvanixPairRow;
import com.syvanix.core.utils.ShareUtils;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.dialog.DialogClickEvent;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.complain.ComplainActivity;
import com.pelmedor.rekidpro.ui.complain.ComplainParam;
import com.pelmedor.rekidpro.ui.create.CreateActivity;
import com.pelmedor.rekidpro.ui.create.CreateParam;
import com.pelmedor.rekidpro.ui.photo.PhotoActivity;
import com.pelmedor.rekidpro.ui.photo.PhotoParam;
import com.pelmedor.rekidpro.ui.recommend.RecommendActivity;
import com.pelmedor.rekidpro.ui.recommend.RecommendParam;
import com.pelmedor.rekidpro.ui.sold2.Sold2Activity;
import com.pelmedor.rekidpro.ui.sold2.Sold2Param;
import com.pelmedor.rekidpro.utils.CommonDialogUtils;
import com.pelmedor.rekidpro.utils.CommonUtil;

import java.util.Arrays;
import java.util.List;

public class DetailActivity extends SyvanixListActivity<DetailViewModel> {

    @BindView(R.id.detailPager)
    ViewPager detailPager;

    @BindView(R.id.detailRecycler)
    RecyclerView detailRecycler;

    @BindView(R.id.detailWhatsAppRelative)
    RelativeLayout whatsAppRelative;

    @BindView(R.id.detailCallRelative)
    RelativeLayout callRelative;

    @BindView(R.id.detailWhatsAppImage)
    ImageView detailWhatsAppImage;

    @BindView(R.id.detailWhatsAppText)
    TextView detailWhatsAppText;

    /**
     * Taken from viewModel.extra in onFirstStart. prepareToolbarMenu, prepareImagePager and the
     * edit popup branch on its type, so it must be set before any of them runs.
     */
    private DetailParam param;

    /**
     * Menu resource that onCreateOptionsMenu inflates. It starts as the empty menu, so the toolbar
     * shows no actions until prepareToolbarMenu picks a layout for the post type.
     */
    private int menuLayout = R.menu.detail_menu_empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.detail_activity);
        // Runs after setContentView because the @BindView fields are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        setBackButtonVisibility(true);
        makeListDividersVisible();
        changeTitle("");
    }

    @Override
    public Class<DetailViewModel> getViewModelClass() {
        return DetailViewModel.class;
    }

    @Override
    public void onFirstStart() {
        // All observers are registered here. Every value later emitted by detailItems, including
        // one for a post reached by moving up or down, runs the whole binding below again.
        param = (DetailParam) viewModel.extra;

        // Any emitted value, even null, recomputes menuLayout first and then invalidates the menu.
        // onCreateOptionsMenu reads menuLayout, so this order must be kept.
        viewModel.invalidateToolbar.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean aBoolean) {
                prepareToolbarMenu();
                invalidateOptionsMenu();
            }
        });

        viewModel.detailItems.observe(this, new Observer<DetailOutput>() {
            @Override
            public void onChanged(@Nullable DetailOutput detailOutput) {
                if (detailOutput != null) {
                    // Rebuilds the list from the new value; the counts come from
                    // getNumberOfSections and getNumberOfRowsInSection.
                    forceSetAdapter();

                    // The images string is split on ";", so "a.jpg;b.jpg" gives two pages. A null
                    // or empty string hides the pager by passing null.
                    if (TextUtils.isNotNullOrEmpty(detailOutput.getImages())) {
                        prepareImagePager(Arrays.asList(detailOutput.getImages().split(";")));
                    }
                    else {
                        prepareImagePager(null);
                    }

                    // Kept on the view model so the click listeners and the suggest action read
                    // the number of the post currently shown, not the first one loaded.
                    viewModel.userPhoneNum = getUserPhoneNum(detailOutput.getUserinfo());

                    // Both flags follow the post just loaded, also after moving up or down.
                    viewModel.favorited = viewModel.liked = false;
                    if (TextUtils.isNotNullOrEmpty(detailOutput.getIsfaved()) && detailOutput.getIsfaved().equals(TextUtils.getOkFlag())) {
                        viewModel.favorited = true;
                    }

                    if (TextUtils.isNotNullOrEmpty(detailOutput.getIsliked()) && detailOutput.getIsliked().equals(TextUtils.getOkFlag())) {
                        viewModel.liked = true;
                    }

                    prepareToolbarMenu();
                    invalidateOptionsMenu();

                    // The phone number is userinfo's index 4, read by getUserPhoneNum. Both
                    // buttons do nothing when showReviewDialog returns true.
                    callRelative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                                ShareUtils.callPhoneNum(DetailActivity.this, viewModel.userPhoneNum);
                            }
                        }
                    });

                    // The phone number decides whether WhatsApp can be offered; otherwise the
                    // button switches to e-mail.
                    detailWhatsAppImage.setImageResource(CommonUtil.whatsappCanBeUsed(viewModel.userPhoneNum) ? R.drawable.discover_whatsapp : R.drawable.all_mail_black);
                    detailWhatsAppText.setText(CommonUtil.whatsappCanBeUsed(viewModel.userPhoneNum) ? dataHelper.getString(R.string.detail_whatsapp) : dataHelper.getString(R.string.detail_email));

                    whatsAppRelative.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                                // The default text is for ads. REQUEST and SOLD posts get their
                                // own text, and each message ends with the post id from
                                // viewModel.param.
                                String message      = "\u0130lan\u0131n\u0131z hakk\u0131nda daha fazla bilgi alabilir miyim? https://listings.example/s/" + viewModel.param.getId();

                                if (viewModel.param.getType() == DetailParam.Type.REQUEST) {
                                    message     = "Talebiniz hakk\u0131nda daha fazla bilgi alabilir miyim? https://listings.example/s/" + viewModel.param.getId();
                                }
                                else if (viewModel.param.getType() == DetailParam.Type.SOLD) {
                                    message     = "\u0130\u015fleminiz hakk\u0131nda daha fazla bilgi alabilir miyim? https://listings.example/s/" + viewModel.param.getId();
                                }

                                if (CommonUtil.whatsappCanBeUsed(viewModel.userPhoneNum)) {
                                    // A fixed "+90" prefix is put in front of the stored number
                                    // before the conversation opens.
                                    ShareUtils.openWhatsAppConversation(DetailActivity.this, "+90" + viewModel.userPhoneNum, message);
                                }
                                else {
                                    // The e-mail fallback uses userinfo index 5 of a full list,
                                    // with an empty subject.
                                    ShareUtils.openEmailConversation(DetailActivity.this, detailOutput.getUserinfo().size() == 6 ? detailOutput.getUserinfo().get(5) : TextUtils.getEmpty(), "", message);
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(menuLayout, menu);
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * AD picks its layout from favorited and SOLD from liked; REQUEST always gets the request
     * menu. Any other type leaves menuLayout as it was. Callers must follow with
     * invalidateOptionsMenu for the change to show.
     */
    private void prepareToolbarMenu() {
        if (param.getType() == DetailParam.Type.AD) {
            if (viewModel.favorited) {
                menuLayout = R.menu.detail_menu_ad;
            }
            else {
                menuLayout = R.menu.detail_menu_ad_favorited;
            }
        }
        else if (param.getType() == DetailParam.Type.REQUEST) {
            menuLayout = R.menu.detail_menu_request;
        }
        else if (param.getType() == DetailParam.Type.SOLD) {
            if (viewModel.liked) {
                menuLayout = R.menu.detail_menu_sold;
            }
            else {
                menuLayout = R.menu.detail_menu_sold_liked;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Read from extra, the same object assigned to param in onFirstStart, so it is the id of
        // the post this screen was opened with.
        String id = ((DetailParam) viewModel.extra).getId();

        // Each action is skipped when showReviewDialog returns true. Item ids not handled here
        // fall through to super.
        if (item.getItemId() == R.id.detail_like) { // Begenme
            if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                viewModel.likeItem();
            }
        }
        else if (item.getItemId() == R.id.detail_favorite) { // Favorilere ekleme
            if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                viewModel.favoriteItem();
            }
        }
        else if (item.getItemId() == R.id.detail_more) { // Edit / Sikayet
            if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                // The popup is anchored to the toolbar item's view, and isMe decides whether the
                // owner or the complain menu is shown.
                createPopup(id, viewModel.isMe, findViewById(R.id.detail_more));
            }
        }
        else if (item.getItemId() == R.id.detail_suggest) { // Oneri
            if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                        .setDestination(RecommendActivity.class)
                        .setExtra(new RecommendParam(viewModel.userPhoneNum)));
            }

        }
        else if (item.getItemId() == R.id.detail_share) { // Paylas
            if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                CommonUtil.shareAd(this, id);
            }
        }
        else if (item.getItemId() == R.id.detail_up) { // Yukari tasima
            if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                viewModel.getUpDetail();
            }
        }
        else if (item.getItemId() == R.id.detail_down) { // Asagi indirme
            if (!CommonDialogUtils.showReviewDialog(viewModel)) {
                viewModel.getDownDetail();
            }
        }

        // Returns super's result even when an item was handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The pager is hidden for REQUEST posts whatever their images, and for a null or empty list.
     * Otherwise a new adapter is set on each load. A click opens PhotoActivity with the image of
     * the current page, so page 1 of ["a", "b"] opens "b".
     */
    private void prepareImagePager(final List<String> images) {
        if (param.getType() == DetailParam.Type.REQUEST || images == null || images.isEmpty()) {
            detailPager.setVisibility(View.GONE);
            detailPager.setOnClickListener(null);
        }
        else {
            detailPager.setAdapter(new DetailImagePagerAdapter(this, images, new DetailImagePagerAdapter.ItemClickListener() {
                @Override
                public void onItemClicked() {
                    viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                            .setDestination(PhotoActivity.class)
                            .setExtra(new PhotoParam(images.get(detailPager.getCurrentItem()))));
                }
            }));

            detailPager.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only a userinfo list of exactly six entries gives a number, taken from index 4; any other
     * size gives TextUtils.getEmpty(). The e-mail fallback checks the same size before it reads
     * index 5.
     */
    private String getUserPhoneNum(List<String> userinfo) {

        if (userinfo.size() == 6) {
            return userinfo.get(4);
        }

        return TextUtils.getEmpty();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return detailRecycler;
    }

    @Override
    public RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(this);
    }

    /**
     * Section 0 has an empty header and later sections have a titled one. getHeaderHolder follows
     * the same split, and onHeaderBind's cast relies on it.
     */
    @Override
    public int getHeaderLayout(int section) {
        if (section == 0) {
            return R.layout.syvanix_row_header_empty;
        }

        return R.layout.syvanix_row_header;
    }

    /**
     * When the description is non-empty, the last section becomes one multiline description row.
     * getRowHolder, onRowBind and getNumberOfRowsInSection repeat this test so that layout,
     * holder, cast and count agree. With three headers and a description, section 2 shows one row
     * with the description.
     */
    @Override
    public int getRowLayout(int section) {
        if (section == getNumberOfSections() - 1 && TextUtils.isNotNullOrEmpty(viewModel.detailItems.getValue().getDescription())) {
            return R.layout.detail_row_multiline;
        }

        return R.layout.syvanix_row_pair;
    }

    @Override
    public RecyclerView.ViewHolder getHeaderHolder(int section) {

        if (section == 0) {
            return new SyvanixViewHolder(inflateView(this, R.layout.syvanix_row_header_empty));
        }

        return new SyvanixHeaderRow(inflateView(this, R.layout.syvanix_row_header));
    }

    @Override
    public RecyclerView.ViewHolder getRowHolder(int section) {

        if (section == getNumberOfSections() - 1 && TextUtils.isNotNullOrEmpty(viewModel.detailItems.getValue().getDescription())) {
            return new DetailMultilineRow(inflateView(this, R.layout.detail_row_multiline));
        }

        return new SyvanixPairRow(inflateView(this, R.layout.syvanix_row_pair));
    }

    @Override
    public void onHeaderBind(RecyclerView.ViewHolder holder, int section) {
        // Section 0's holder is a plain SyvanixViewHolder, so casting it to SyvanixHeaderRow would
        // fail.
        if (section > 0) {
            ((SyvanixHeaderRow) holder).setTitle(viewModel.detailItems.getValue().getHeaders().get(section));
        }
    }

    @Override
    public void onRowBind(RecyclerView.ViewHolder holder, IndexPath path) {

        // This cast matches the holder getRowHolder made for the description section. Every other
        // row shows the title and value at [section][row] from the parallel titles and values
        // lists.
        if (path.getSection() == getNumberOfSections() - 1 && TextUtils.isNotNullOrEmpty(viewModel.detailItems.getValue().getDescription())) {
            ((DetailMultilineRow) holder).setValue(viewModel.detailItems.getValue().getDescription());
        }
        else {
            ((SyvanixPairRow) holder).setText(viewModel.detailItems.getValue().getTitles().get(path.getSection()).get(path.getRow()),
                    viewModel.detailItems.getValue().getValues().get(path.getSection()).get(path.getRow()));
        }
    }

    @Override
    public void onRowClick(IndexPath path) {

    }

    /**
     * The section count is the header count, so titles and values need an entry for every header
     * except a description section.
     */
    @Override
    public int getNumberOfSections() {
        return viewModel.detailItems.getValue().getHeaders().size();
    }

    @Override
    public int getNumberOfRowsInSection(int section) {
        // The description section always has one row, whatever titles holds at that index.
        if (section == getNumberOfSections() - 1 && TextUtils.isNotNullOrEmpty(viewModel.detailItems.getValue().getDescription())) {
            return 1;
        }

        return viewModel.detailItems.getValue().getTitles().get(section).size();
    }

    /**
     * The owner gets the edit, delete and share menu, and everyone else gets the complain menu.
     * Edit sends a loaded SOLD post to Sold2Activity with its images, id, price, title and
     * location. Every other case, including SOLD with no loaded data, goes to CreateActivity as AD
     * or REQUEST with "0" and the id.
     */
    private void createPopup(final String id, boolean isMe, View view) {
        if (isMe) { // Edit / Delete / Share
            PopupMenu popupMenu = new PopupMenu(this, view);
            popupMenu.getMenuInflater().inflate(R.menu.all_menu_me, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.all_edit) { // Edit

                        CreateParam.Type type = CreateParam.Type.AD;
                        if (param.getType() == DetailParam.Type.REQUEST) {
                            type = CreateParam.Type.REQUEST;
                        }

                        if (param.getType() == DetailParam.Type.SOLD && viewModel.detailItems.getValue() != null) {
                            viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                                    .setDestination(Sold2Activity.class)
                                    .setExtra(new Sold2Param(viewModel.detailItems.getValue().getPost_images(),
                                            viewModel.detailItems.getValue().getPost_id(),
                                            viewModel.detailItems.getValue().getPost_price(),
                                            viewModel.detailItems.getValue().getPost_title(),
                                            viewModel.detailItems.getValue().getPost_location())));
                        }
                        else {
                            viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                                    .setDestination(CreateActivity.class)
                                    .setExtra(new CreateParam(dataHelper.getString(R.string.all_edit), type, "0", id)));
                        }
                    }
                    else if (item.getItemId() == R.id.all_delete) { // Delete

                        // Deletion runs only from the dialog's positive button; the dialog itself
                        // is shown through viewModel.dialogStatus.
                        viewModel.dialogStatus.setValue(new Dialog.Builder()
                                .setText(dataHelper.getString(R.string.all_dialog_delete))
                                .setPositiveText(dataHelper.getString(R.string.all_yes))
                                .setNegativeText(dataHelper.getString(R.string.all_no))
                                .setPositiveClickEvent(new DialogClickEvent() {
                                    @Override
                                    public void onClick() {
                                        viewModel.deleteItem();
                                    }
                                }).create());
                    }
                    else if (item.getItemId() == R.id.all_share) { // Share
                        CommonUtil.shareAd(DetailActivity.this, id);
                    }

                    // Returning true marks the click as consumed for every item, including ids no
                    // branch handles.
                    return true;
                }
            });
            popupMenu.show();
        }
        else { // Complain
            PopupMenu popupMenu = new PopupMenu(this, view);
            popupMenu.getMenuInflater().inflate(R.menu.all_menu_other, popupMenu.getMenu());
            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.all_complain) { // Complain

                        viewModel.activityNavigation.setValue(new ActivityNavigation.Builder()
                                .setDestination(ComplainActivity.class)
                                .setExtra(new ComplainParam(id)));
                    }

                    return true;
                }
            });
            popupMenu.show();
        }
    }
}
