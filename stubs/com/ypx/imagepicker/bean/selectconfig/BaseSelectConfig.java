// Stand-in for YImagePicker (com.ypx.imagepicker.bean.selectconfig.BaseSelectConfig): the options of one pick.
package com.ypx.imagepicker.bean.selectconfig;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.MimeType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Holds one pick's options, with defaults of nine items, multi-select and all five image types;
 * getMimeTypes returns a fresh set of the listed types less the filtered ones, and setMimeTypes
 * and setLastImageList copy their argument, with null restoring the default.
 */
public class BaseSelectConfig implements Serializable {
    public static final int SELECT_MODE_SINGLE = 0;
    public static final int SELECT_MODE_MULTI = 1;

    private int maxCount = 9;
    private int selectMode = SELECT_MODE_MULTI;
    private Set<MimeType> mimeTypes = MimeType.ofImage();
    private final Set<MimeType> filterMimeTypes = new HashSet<>();
    private boolean showCamera;
    private boolean singlePickAutoComplete;
    private boolean videoSinglePickAutoComplete;
    private ArrayList<ImageItem> lastImageList = new ArrayList<>();

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getSelectMode() {
        return selectMode;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
    }

    /** The types listed, less the filtered ones. */
    public Set<MimeType> getMimeTypes() {
        Set<MimeType> types = new HashSet<>(mimeTypes);
        types.removeAll(filterMimeTypes);
        return types;
    }

    public void setMimeTypes(Set<MimeType> mimeTypes) {
        this.mimeTypes = mimeTypes == null ? MimeType.ofImage() : new HashSet<>(mimeTypes);
    }

    public Set<MimeType> getFilterMimeTypes() {
        return filterMimeTypes;
    }

    public boolean isShowCamera() {
        return showCamera;
    }

    public void setShowCamera(boolean showCamera) {
        this.showCamera = showCamera;
    }

    public boolean isSinglePickAutoComplete() {
        return singlePickAutoComplete;
    }

    public void setSinglePickAutoComplete(boolean singlePickAutoComplete) {
        this.singlePickAutoComplete = singlePickAutoComplete;
    }

    public boolean isVideoSinglePickAndAutoComplete() {
        return videoSinglePickAutoComplete;
    }

    public ArrayList<ImageItem> getLastImageList() {
        return lastImageList;
    }

    public void setLastImageList(ArrayList<ImageItem> lastImageList) {
        this.lastImageList = lastImageList == null ? new ArrayList<>() : new ArrayList<>(lastImageList);
    }
}
