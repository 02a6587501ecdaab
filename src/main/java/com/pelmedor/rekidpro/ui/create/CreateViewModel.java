/*
 * Runs a server-defined form for creating or editing an ad or a request. On first start it fetches
 * a structure of row headers, per-field types, titles, picker data and, when editing, the existing
 * values, then fills the grids inputs and inputs2 with one string per field. map groups each row
 * into CreateSection blocks and posts them through structList; updateWithName and updateList let
 * the screen write a value back and redraw. sendDatas checks the first rows, the photo cell and
 * the first field, asks for confirmation, then uploads the data as multipart parts, with photo
 * files only for ads. The types, titles and inputs grids are all indexed by the same row and
 * column.
 */
package com.pelmedor.rekidpro.ui.create;

import android.arch.lifecycle.MutableLiveData;
import android.util.Log;
import android.util.Pair;
import android.widget.ImageView;

import com.syvanix.core.base.SyvanixOutput;
import com.syvanix.core.base.list.SyvanixListViewModel;
import com.syvanix.core.custom.reactivex.NetworkObserver;
import com.syvanix.core.data.api.ApiHelper;
import com.syvanix.core.utils.FileUploadUtils;
import com.syvanix.core.utils.ListUtils;
import com.syvanix.core.utils.TextUtils;
import com.syvanix.core.utils.dialog.Dialog;
import com.syvanix.core.utils.dialog.DialogClickEvent;
import com.syvanix.core.utils.navigation.ActivityNavigation;
import com.syvanix.core.utils.networking.ServiceProvider;
import com.google.gson.Gson;
import com.pelmedor.rekidpro.R;
import com.pelmedor.rekidpro.ui.create.rows.CreateSection;
import com.pelmedor.rekidpro.ui.main.MainActivity;

import io.reactivex.Single;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CreateViewModel extends SyvanixListViewModel {
    /**
     * Post type codes sent to the server: "1" for a request and "0" for an ad.
     */
    private final String REQUEST_POST_TYPE = "1";
    private final String AD_POST_TYPE = "0";
    private String editId;
    private String adType;
    /**
     * Row and column of the photos cell in a new form. It is reset to (-1, -1) on every response
     * and set again only by the new-form branch.
     */
    public Pair<Integer, Integer> imageSelectionIndex;

    /* Public fields */
    public CreateParam param;

    /* MutableLiveData */
    public MutableLiveData<List<CreateSection>> structList = new MutableLiveData<>();
    public MutableLiveData<Boolean> progressStatus = new MutableLiveData<>();
    public MutableLiveData<Boolean> reloadImages = new MutableLiveData<>();

    /* Data Fields */
    public List<List<String>> inputs = new ArrayList<>();
    public List<List<String>> inputs2 = new ArrayList<>();
    public String locationChooseType = "locations";
    public int REQ_CHOOSE_BASE = 2000;

    private List<List<String>> types = new ArrayList<>();
    private List<List<String>> titles = new ArrayList<>();
    private List<String> headers = new ArrayList<>();
    /**
     * Ten slots of local paths for downloaded images while editing. An empty string marks a free
     * slot.
     */
    private List<String> images = new ArrayList<>();

    /* Picker datas */
    public List<List<List<String>>> pickerDatas = new ArrayList<>();

    /* Photo for upload */
    private int photoRowIndex = -1;
    private int photoInnerIndex = -1;
    /**
     * Counts finished image downloads against maxValueToLoadImages, so the photo cell is rebuilt
     * only after the last download ends.
     */
    private int valueToLoadImages = 0;
    private int maxValueToLoadImages = 1;

    /* Dummy Image */
    private ImageView dummyImage;

    @Override
    public void viewFirstStart() {
        // The screen must be opened with a CreateParam as its extra, otherwise this cast fails.
        param = (CreateParam) extra;
        String postType = param.getType() == CreateParam.Type.REQUEST ? REQUEST_POST_TYPE : AD_POST_TYPE;
        adType = param.getChoiceId();
        editId = param.getEditId();
        CreateApi api = new ServiceProvider<CreateApi>().getSecureApi(CreateApi.class);
        Single<CreateOutput> observable = api.getStructure(postType, param.getChoiceId(), editId, param.getImportUrl());
        new NetworkObserver<CreateOutput>().observe(observable, this, new NetworkObserver.SuccessListener<CreateOutput>() {
            @Override
            public void onSuccess(CreateOutput item) {
                // Fresh lists on each response, so a repeated response does not append rows to the
                // old ones.
                inputs = new ArrayList<>();
                inputs2 = new ArrayList<>();
                imageSelectionIndex = new Pair<>(-1, -1);
                pickerDatas = item.getPickerdata();
                // Takes the edit branch only when editing and the server sent values; otherwise it
                // builds a blank form from the types. editId must not be null here.
                if (!editId.equals("0") && !new ListUtils<List<String>>().isEmpty(item.getValues())) {
                    inputs.addAll(item.getValues());
                    inputs2.addAll(item.getValues_());
                    for (int i = 0; i < item.getTypes().size(); i++) {
                        for (int j = 0; j < item.getTypes().get(i).size(); j++) {
                            switch (item.getTypes().get(i).get(j)) {
                                // Merges a choose_ext field into "id;label" in inputs and clears
                                // its inputs2 cell. For example, "12" with an empty label becomes
                                // "12;" followed by the all_choose text.
                                case "choose_ext": {
                                    String value2 = inputs2.get(i).get(j);
                                    if (!TextUtils.isNotNullOrEmpty(value2))
                                        value2 += dataHelper.getString(R.string.all_choose);
                                    inputs.get(i).set(j, inputs.get(i).get(j) + ";" + value2);
                                    inputs2.get(i).set(j, "");
                                    break;
                                }
                                // Records where the photos cell is and blanks it until the
                                // downloads finish. The server's images string ends with ';', so
                                // the last character is cut off before splitting. For example,
                                // "a.jpg;b.jpg;" gives two links and maxValueToLoadImages = 2.
                                case "photos": {
                                    photoRowIndex = i;
                                    photoInnerIndex = j;
                                    inputs.get(i).set(j, "");
                                    images = new ArrayList<>();
                                    for (int k = 0; k < 10; k++) images.add("");
                                    String[] partLink = item.getImages().substring(0, item.getImages().length() - 1).split(";");
                                    // onFailed advances the counter too and leaves its slot
                                    // empty, so the cell is rebuilt once every link has come
                                    // back.
                                    maxValueToLoadImages = partLink.length;
                                    valueToLoadImages = 0;
                                    int count = 0;
                                    for (String link: partLink) {
                                        // The anonymous listener needs final copies. finalCount
                                        // fixes each link's slot, so paths keep the server's order
                                        // whatever order the downloads finish in.
                                        final int finalCount = count;
                                        final int finalI = i;
                                        final int finalJ = j;
                                        dataHelper.downloadImageFromUrl(link, dummyImage, new ApiHelper.ImageDownloadListener() {
                                            @Override
                                            public void onImageDownloaded(String path) {
                                                images.set(finalCount, path);
                                                linkCameBack();
                                            }

                                            @Override
                                            public void onFailed() {
                                                Log.d("ERROR", "failed");
                                                linkCameBack();
                                            }

                                            // Shared by both outcomes: when the last link returns,
                                            // reloadImages fires and the photo cell is rebuilt
                                            // from images.
                                            private void linkCameBack() {
                                                valueToLoadImages++;
                                                if (valueToLoadImages == maxValueToLoadImages) {
                                                    reloadImages.postValue(true);
                                                    inputs.get(finalI).set(finalJ, createInputFromImages());
                                                }
                                            }
                                        });
                                        count++;
                                    }
                                    break;
                                }
                            }
                        }
                    }
                } else {
                    // Builds a blank form with one cell per field in both grids. Currency and
                    // number start at "0", bool starts at "0" in both grids for ads, choose_ext
                    // starts at "0;" plus the all_choose text, and photos start with ten "-"
                    // placeholders. Only the listed type names add a cell, so the rows line up
                    // with types as long as every type is one of these.
                    int headerCount = 0;
                    for (List<String> typeList : item.getTypes()) {
                        List<String> lineInput = new ArrayList<>();
                        List<String> lineInput2 = new ArrayList<>();
                        int innerCount = 0;
                        for (String type : typeList) {
                            switch (type) {
                                case "basic": {
                                    lineInput.add("");
                                    lineInput2.add("");
                                    break;
                                }
                                case "description": {
                                    lineInput.add("");
                                    lineInput2.add("");
                                    break;
                                }
                                case "choose": {
                                    lineInput.add("");
                                    lineInput2.add("");
                                    break;
                                }
                                case "currency": {
                                    lineInput.add("0");
                                    lineInput2.add("");
                                    break;
                                }
                                case "photos": {
                                    photoRowIndex = headerCount;
                                    photoInnerIndex = innerCount;
                                    // One "-" for each of the ten photo slots. isImageLoaded and
                                    // createInputFromImages both use "-" to mean an empty slot.
                                    String defaultImage="-;-;-;-;-;-;-;-;-;-";
                                    lineInput.add(defaultImage);
                                    imageSelectionIndex = new Pair<>(headerCount, innerCount);
                                    lineInput2.add("");
                                    break;
                                }
                                case "float": {
                                    lineInput.add("");
                                    lineInput2.add("");
                                    break;
                                }
                                case "number": {
                                    lineInput.add("0");
                                    lineInput2.add("");
                                    break;
                                }
                                case "bool": {
                                    if (param.getType() == CreateParam.Type.AD) {
                                        lineInput.add("0");
                                        lineInput2.add("0");
                                    } else {
                                        lineInput.add("");
                                        lineInput2.add("");
                                    }
                                    break;
                                }
                                case "choose_ext": {
                                    lineInput.add("0;" + dataHelper.getString(R.string.all_choose));
                                    lineInput2.add("");
                                    break;
                                }
                                case "choose_picker": {
                                    lineInput.add("");
                                    lineInput2.add("");
                                    break;
                                }
                                case "price": {
                                    lineInput.add("");
                                    lineInput2.add("");
                                    break;
                                }
                            }
                            // Advances once for every type, so innerCount stays equal to the
                            // column index in types and titles.
                            innerCount++;
                        }
                        inputs.add(lineInput);
                        inputs2.add(lineInput2);
                        headerCount++;
                    }
                }
                // Kept so updateList, updateWithName and the validators can work without the
                // response object.
                titles = item.getTitles();
                types = item.getTypes();
                headers = item.getHeaders();
                structList.setValue(map(inputs, item.getHeaders(), item.getTypes(), item.getTitles()));
            }
        });
    }

    @Override
    public void viewStart() {

    }

    /* List Helper */
    private List<CreateSection> map(List<List<String>> items, List<String> headers, List<List<String>> types, List<List<String>> titles) {
        // Splits each row into sections of consecutive fields that share a type. The first section
        // shows the row header, and each change of type starts a new section without a header. For
        // example, types [basic, basic, choose, choose] give a headed section of two basic items
        // and a headerless section of two choose items.
        List<CreateSection> sectionList = new ArrayList<>();
        int headerCount = 0;
        for (List<String> headerItem : items) {
            String oldType = "";
            CreateSection section = new CreateSection();
            section.headerVisible = true;
            section.title = headers.get(headerCount);
            int innerCount = 0;
            for (String type : types.get(headerCount)) {
                if (!oldType.isEmpty() && !oldType.equals(type)) {
                    sectionList.add(section);
                    section = new CreateSection();
                    section.headerVisible = false;
                    section.items.add(new CreateSection.Item(type, headerCount, innerCount, items.get(headerCount).get(innerCount), titles.get(headerCount).get(innerCount)));
                    section.type = section.items.get(0).type;
                    oldType = section.type;
                } else {
                    // A choose item that follows another choose item in the same section gets an
                    // empty value; only the first one in a run shows its stored value.
                    if (type.equals("choose") && innerCount > 0) {
                        section.items.add(new CreateSection.Item(type, headerCount, innerCount, "", titles.get(headerCount).get(innerCount)));
                    } else {
                        section.items.add(new CreateSection.Item(type, headerCount, innerCount, items.get(headerCount).get(innerCount), titles.get(headerCount).get(innerCount)));
                    }
                    section.type = section.items.get(0).type;
                    oldType = section.type;
                }

                // Description sections hide their header and move the header text into the item
                // title. The text is also written into titles, so updateWithName finds a
                // description field by its row header.
                if (section.type.equals("description")) {
                    section.headerVisible = false;
                    section.items.get(section.items.size() - 1).title = section.title;
                    titles.get(headerCount).set(innerCount, section.title);
                }

                innerCount++;
            }
            sectionList.add(section);
            headerCount++;
        }
        return sectionList;
    }

    /**
     * Rebuilds the sections from the current inputs. Call it after changing inputs so the view
     * shows the new values.
     */
    public void updateList() {
        structList.setValue(map(inputs, headers, types, titles));
    }

    /**
     * Builds the copy of inputs that is sent to the server. A choose_ext cell keeps only the id
     * before ';' (so "12;Label" becomes "12"), and the photos cell becomes "" because its files
     * travel as separate parts. Everything else is sent unchanged, and types must have the same
     * shape as inputs.
     */
    private List<List<String>> prepareDataList() {
        List<List<String>> dataList = new ArrayList<>();
        for (int i = 0; i < inputs.size(); i++) {
            List<String> line = new ArrayList<>();

            for (int j = 0; j < inputs.get(i).size(); j++) {
                switch (types.get(i).get(j)) {
                    case "choose_ext": {
                        line.add(inputs.get(i).get(j).split(";")[0]);
                        break;
                    }
                    case "photos": {
                        line.add("");
                        break;
                    }
                    default: {
                        line.add(inputs.get(i).get(j));
                        break;
                    }
                }
            }

            dataList.add(line);
        }
        return dataList;
    }

    /**
     * Splits the photos cell on ';' and adds one entry per slot: a File when the path exists,
     * otherwise null (for example for "-"). List positions therefore match slot positions. This
     * needs photoRowIndex and photoInnerIndex to be set first.
     */
    private List<File> preparePhotoList() {
        List<File> photoList = new ArrayList<>();
        String[] photoPaths = inputs.get(photoRowIndex).get(photoInnerIndex).split(";");
        for (String path: photoPaths) {
            File file = new File(path);
            if (file.exists())
                photoList.add(file);
            else
                photoList.add(null);
        }
        return photoList;
    }

    /* Network methods */
    public void sendDatas() {
        // The && chain runs the checks in order, and each check shows its own error dialog, so at
        // most one dialog appears. The price check runs only after the user confirms.
        String questionText = dataHelper.getString(R.string.create_send_ask);
        if (param.getType() == CreateParam.Type.AD)
            questionText = dataHelper.getString(R.string.create_send_ask_ad);
        if (isFirstTwoSectionFilled() && isImageLoaded())
            dialogStatus.setValue(new Dialog.Builder()
                    .setTitle(dataHelper.getString(R.string.all_info))
                    .setText(questionText)
                    .setPositiveText(dataHelper.getString(R.string.all_yes))
                    .setNegativeText(dataHelper.getString(R.string.all_no))
                    .setPositiveClickEvent(new DialogClickEvent() {
                        @Override
                        public void onClick() {
                            if (isPriceEntered()) {
                                if (param.getType() == CreateParam.Type.AD)
                                    sendAdData();
                                else
                                    sendRequestData();
                            }
                        }
                    }).create());
    }
    /**
     * Sends a request with post type "1" and the data and inputs2 as JSON text parts, without
     * photos. progressStatus stays true until one of the listeners resets it.
     */
    private void sendRequestData() {
        progressStatus.setValue(true);
        Gson gson = new Gson();
        RequestBody inputs = RequestBody.create(MultipartBody.FORM, gson.toJson(prepareDataList()));
        // The local inputs shadows the field, so this.inputs2 is needed to reach the field.
        RequestBody inputs2 = RequestBody.create(MultipartBody.FORM, gson.toJson(this.inputs2));
        RequestBody postType = RequestBody.create(MultipartBody.FORM, REQUEST_POST_TYPE);
        RequestBody adType = RequestBody.create(MultipartBody.FORM, this.adType);
        RequestBody editId = RequestBody.create(MultipartBody.FORM, param.getEditId());
        CreateApi api = new ServiceProvider<CreateApi>().getSecureApi(CreateApi.class);
        Single<SyvanixOutput> observable = api.sendDemand(postType, adType, inputs, inputs2, editId);
        new NetworkObserver<SyvanixOutput>().observe(observable, this, true, new NetworkObserver.SuccessListener<SyvanixOutput>() {
            @Override
            public void onSuccess(SyvanixOutput item) {
                progressStatus.setValue(false);
                // Returns to MainActivity and clears the stack only when the server replies with
                // the ok flag; otherwise the screen stays, with the progress indicator hidden.
                if (item.getOk().equals(TextUtils.getOkFlag()))
                    activityNavigation.setValue(new ActivityNavigation.Builder()
                            .setDestination(MainActivity.class)
                            .setClearTop());
            }
        }, new NetworkObserver.FailureListener() {
            @Override
            public void onFailed() {
                progressStatus.setValue(false);
            }
        });
    }

    /**
     * Sends an ad with post type "0", an empty inputs2 part and the photo slots as "file[]" parts.
     */
    private void sendAdData() {
        progressStatus.setValue(true);
        Gson gson = new Gson();
        RequestBody postType = RequestBody.create(MultipartBody.FORM, AD_POST_TYPE);
        RequestBody adType = RequestBody.create(MultipartBody.FORM, this.adType);
        RequestBody inputs = RequestBody.create(MultipartBody.FORM, gson.toJson(prepareDataList()));
        RequestBody inputs2 = RequestBody.create(MultipartBody.FORM, "");
        RequestBody editId = RequestBody.create(MultipartBody.FORM, param.getEditId());
        MultipartBody.Part[] photos = FileUploadUtils.createMultipartBodyArray(preparePhotoList(), "file[]",
                "image_", ".png", "image/*");
        CreateApi api = new ServiceProvider<CreateApi>().getSecureApi(CreateApi.class);
        Single<SyvanixOutput> observable = api.sendAd(photos, postType, adType, inputs, inputs2, editId);
        new NetworkObserver<SyvanixOutput>().observe(observable, this, true, new NetworkObserver.SuccessListener<SyvanixOutput>() {
            @Override
            public void onSuccess(SyvanixOutput item) {
                progressStatus.setValue(false);
                if (item.getOk().equals(TextUtils.getOkFlag()))
                    activityNavigation.setValue(new ActivityNavigation.Builder()
                            .setDestination(MainActivity.class)
                            .setClearTop());
            }
        }, new NetworkObserver.FailureListener() {
            @Override
            public void onFailed() {
                progressStatus.setValue(false);
            }
        });
    }

    /**
     * Writes data into the first field, searching row by row, whose title equals name. If no title
     * matches, nothing changes. The caller must call updateList to redraw.
     */
    public void updateWithName(String name, String data) {
        boolean isFound = false;
        int headerIndex = 0;
        while (!isFound && headerIndex < titles.size()) {
            int titleIndex = 0;
            while (!isFound && titleIndex < titles.get(headerIndex).size()) {
                if (titles.get(headerIndex).get(titleIndex).equals(name)) {
                    isFound = true;
                    inputs.get(headerIndex).set(titleIndex, data);
                } else {
                    titleIndex++;
                }
            }
            headerIndex++;
        }
    }

    /* Format Helper */
    private boolean isPriceEntered() {
        // Checks only the first field of the first row. The error text depends on whether the post
        // is an ad or a request.
        if (TextUtils.isNotNullOrEmpty(inputs.get(0).get(0)))
            return true;
        else {
            String errorText = dataHelper.getString(R.string.create_ad_price_error);
            if (param.getType() == CreateParam.Type.REQUEST)
                errorText = dataHelper.getString(R.string.create_request_price_error);
            dialogStatus.setValue(new Dialog.Builder()
                    .setTitle(dataHelper.getString(R.string.all_error))
                    .setText(errorText)
                    .setPositiveText(dataHelper.getString(R.string.all_ok)).create());
            return false;
        }
    }

    /**
     * Requests always pass. An ad passes when any ';'-separated slot in the photos cell is not
     * "-", so "-;/p/a.png;-" passes while ten "-" slots show the image error.
     */
    private boolean isImageLoaded() {
        if (param.getType() != CreateParam.Type.AD)
            return true;
        else {
            String[] photoPaths = inputs.get(photoRowIndex).get(photoInnerIndex).split(";");
            for (String path: photoPaths)
                if (!path.equals("-"))
                    return true;
        }
        dialogStatus.setValue(new Dialog.Builder()
                .setTitle(dataHelper.getString(R.string.all_error))
                .setText(dataHelper.getString(R.string.create_ad_image_error))
                .setPositiveText(dataHelper.getString(R.string.all_ok)).create());
        return false;
    }

    /**
     * Returns false without a dialog when there are fewer than three rows. Otherwise every cell in
     * rows 0 to 2 must be non-empty, and for ads a bool cell still at "0" also counts as unfilled.
     */
    private boolean isFirstTwoSectionFilled() {
        if (inputs.size() < 3)
            return false;

        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < inputs.get(i).size(); j++) {
                if (!TextUtils.isNotNullOrEmpty(inputs.get(i).get(j))
                        || types.get(i).get(j).equals("bool") && param.getType() == CreateParam.Type.AD && inputs.get(i).get(j).equals("0")) {
                    dialogStatus.setValue(new Dialog.Builder()
                            .setTitle(dataHelper.getString(R.string.all_error))
                            .setText(dataHelper.getString(R.string.create_fill_empty_fields))
                            .setPositiveText(dataHelper.getString(R.string.all_ok)).create());
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Joins the non-empty paths in images with ';' and pads the result to ten slots with "-". For
     * example, paths a and b give "a;b;-;-;-;-;-;-;-;-".
     */
    private String createInputFromImages() {
        String result = "";
        for(String image: images)
            if (TextUtils.isNotNullOrEmpty(image))
                result += image + ";";
        // Drops the trailing ';' left by the join; with no path at all the first slot is "-" too.
        result = result.isEmpty() ? "-" : result.substring(0, result.length() - 1);
        int imageCount = result.split(";").length;
        while (imageCount < 10) {
            imageCount++;
            result += ";-";
        }
        return result;
    }

    /**
     * Sets every bool cell that is null or empty to "0". It walks types, so inputs must have the
     * same shape.
     */
    private void fillSwitchInputDatas() {
        for (int i = 0; i < types.size(); i++) {
            for (int j = 0; j < types.get(i).size(); j++) {
                if (types.get(i).get(j).equals("bool") && !TextUtils.isNotNullOrEmpty(inputs.get(i).get(j))) {
                    inputs.get(i).set(j, "0");
                }
            }
        }
    }

    /**
     * Keeps the ImageView that the edit branch passes to each image download.
     */
    public void setDummyImage(ImageView imageView) {
        this.dummyImage = imageView;
    }
}
