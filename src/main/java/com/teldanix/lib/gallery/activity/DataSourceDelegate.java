/*
 * Supplies photo data and picker settings. Loading is done asynchronously through RxJava
 * Observables. Callers load the system photos first, then pass that list in to group it into
 * directories or filter it by one directory.
 */
package com.teldanix.lib.gallery.activity;

import com.teldanix.lib.gallery.model.PhotoDir;
import com.teldanix.lib.gallery.model.PhotoItem;

import io.reactivex.Observable;

import java.util.List;

public interface DataSourceDelegate {
    Observable<List<PhotoItem>> getSysPhotos();

    int getColumn();

    int getMaxCount();

    Observable<List<PhotoDir>> getPhotoDirs(List<PhotoItem> photos);

    Observable<List<PhotoItem>> getSysPhotosByDir(List<PhotoItem> photos, String dir);

    List<String> getCheckedPhotos();
}
