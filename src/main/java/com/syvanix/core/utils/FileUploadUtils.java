/*
 * Builds OkHttp multipart parts from files for upload requests. Each file is wrapped in a
 * RequestBody of the given media type, then placed in a form-data part under a field name and a
 * file name.
 */
package com.syvanix.core.utils;

import android.support.annotation.NonNull;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class FileUploadUtils {

    /**
     * MediaType.parse returns null for an unparseable media type string, and the body is then sent
     * without a content type.
     */
    public static MultipartBody.Part createMultipartBody(@NonNull File file, String formDataName, String fileName, String mediaTypeStr) {
        return MultipartBody.Part.createFormData(formDataName, fileName, createRequestBody(file, mediaTypeStr));
    }

    public static MultipartBody.Part[] createMultipartBodyArray(@NonNull List<File> fileList, String parentKeyName, String fileNameWithoutExtension, String extension, String mediaTypeStr) {
        RequestBody parentKey = RequestBody.create(MediaType.parse(mediaTypeStr), parentKeyName);

        // The array always has one slot per list entry. Null or missing files leave a null slot at
        // their index, so callers must skip null parts.
        MultipartBody.Part[] sendFileList = new MultipartBody.Part[fileList.size()];

        for (int i = 0; i < fileList.size(); i++) {
            if (fileList.get(i) == null) continue;
            if (!fileList.get(i).exists()) continue;

            RequestBody fileBody = RequestBody.create(MediaType.parse(mediaTypeStr), fileList.get(i));
            // Numbering follows list position, starting at 1, and the extension is appended as
            // given, so it must include the dot. For example, "photo" and ".jpg" give photo1.jpg,
            // photo2.jpg, and so on. If the second file is missing, the names become photo1.jpg
            // and photo3.jpg.
            sendFileList[i] = MultipartBody.Part.createFormData(parentKeyName, fileNameWithoutExtension + String.valueOf(i + 1) + extension, fileBody);
        }

        return sendFileList;
    }

    private static RequestBody createRequestBody(File file, String mediaTypeStr) {
        return RequestBody.create(
                MediaType.parse(mediaTypeStr),
                file);
    }
}
