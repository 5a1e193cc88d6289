/*
 * Shows the device's pictures in a grid and returns the chosen file paths to the caller. onCreate
 * reads the mode and the maximum count from the intent and sets up the views. It loads pictures
 * once read permission is granted, asking for it first when missing. loadPhotos fills allPhotos
 * from the media store on an io thread. The folder menu narrows the grid by replacing shown, which
 * the adapter draws, and the checked paths drive the check marks, the done label and the result.
 * Every Rx subscription goes into one CompositeDisposable that onDestroy clears.
 */
package com.teldanix.lib.gallery.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teldanix.lib.R;
import com.teldanix.lib.comm.Constants;
import com.teldanix.lib.gallery.model.PhotoDir;
import com.teldanix.lib.gallery.model.PhotoItem;
import com.teldanix.lib.utils.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The picture picker: a grid of the device's pictures, filtered by folder. MULTI checks up to
 * Constants.MAX_COUNT pictures and returns them with the done button; SINGLE returns the picture
 * tapped. The result is RESULT_OK with the paths as the string list Constants.SELECT_PHOTOS.
 */
public class GalleryActivity extends AppCompatActivity implements DataSourceDelegate {

    public enum Mode {
        SINGLE, MULTI
    }

    /**
     * Used when the intent carries no Mode.
     */
    private Mode mode = Mode.MULTI;
    private int maxCount = 1;
    /**
     * Holds paths, not items, so a pick stays checked across folder switches; its order is the
     * order of checking, which is the order returned.
     */
    private final ArrayList<String> checked = new ArrayList<>();
    /**
     * allPhotos holds every loaded picture, and shown is the part on screen, the list the adapter
     * indexes.
     */
    private final List<PhotoItem> allPhotos = new ArrayList<>();
    private final List<PhotoItem> shown = new ArrayList<>();
    private final CompositeDisposable disposables = new CompositeDisposable();
    private PhotoAdapter adapter;
    private TextView tvDir;
    private TextView tvDone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        Object m = getIntent().getSerializableExtra(Constants.MODE);
        if (m instanceof Mode) mode = (Mode) m;
        // Clamped to at least 1, so a missing, zero or negative extra still allows one picture.
        maxCount = Math.max(1, getIntent().getIntExtra(Constants.MAX_COUNT, 1));
        tvDir = findViewById(R.id.gallery_dir);
        tvDone = findViewById(R.id.gallery_done);
        findViewById(R.id.gallery_back).setOnClickListener(v -> finish());
        tvDone.setVisibility(mode == Mode.MULTI ? View.VISIBLE : View.GONE);
        tvDone.setOnClickListener(v -> finishWith(checked));
        tvDir.setOnClickListener(v -> chooseDir());
        RecyclerView rv = findViewById(R.id.gallery_rv);
        rv.setLayoutManager(new GridLayoutManager(this, getColumn()));
        adapter = new PhotoAdapter();
        rv.setAdapter(adapter);
        // Before anything loads, the done label shows 0 of the maximum and is disabled.
        updateDone();
        if (hasReadPermission()) {
            loadPhotos();
        } else {
            // The answer arrives in onRequestPermissionsResult under this request code.
            ActivityCompat.requestPermissions(this, new String[]{readPermission()}, Constants.REQUEST_STORAGE_PERMISSION);
        }
    }

    private String readPermission() {
        // From API level 33 reading images needs READ_MEDIA_IMAGES; earlier levels use
        // READ_EXTERNAL_STORAGE.
        return Build.VERSION.SDK_INT >= 33 ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    private boolean hasReadPermission() {
        return ContextCompat.checkSelfPermission(this, readPermission()) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != Constants.REQUEST_STORAGE_PERMISSION) return;
        // A refusal, or an empty result from an interrupted request, closes the picker without
        // setting a result, so the caller gets RESULT_CANCELED.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadPhotos();
        } else {
            finish();
        }
    }

    private void loadPhotos() {
        // The media query runs on the io scheduler, while allPhotos and the views are touched only
        // on the main thread.
        disposables.add(getSysPhotos().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(photos -> {
                    allPhotos.clear();
                    allPhotos.addAll(photos);
                    show(allPhotos, getString(R.string.gallery_all));
                }, Throwable::printStackTrace));
    }

    /**
     * Replaces the grid's contents and the title, then redraws the whole grid.
     */
    private void show(List<PhotoItem> photos, String title) {
        shown.clear();
        shown.addAll(photos);
        tvDir.setText(title);
        adapter.notifyDataSetChanged();
    }

    private void chooseDir() {
        // No scheduler is set here, so the folder list is computed at once on the main thread from
        // the current allPhotos.
        disposables.add(getPhotoDirs(allPhotos).subscribe(dirs -> {
            PopupMenu menu = new PopupMenu(this, tvDir);
            // Id 0 is the "all" entry and folder i gets id i+1, so the click handler maps back
            // with id-1: id 3 is dirs.get(2).
            menu.getMenu().add(Menu.NONE, 0, 0, getString(R.string.gallery_all));
            for (int i = 0; i < dirs.size(); i++) {
                menu.getMenu().add(Menu.NONE, i + 1, i + 1, dirs.get(i).name + " (" + dirs.get(i).count + ")");
            }
            menu.setOnMenuItemClickListener(item -> {
                if (item.getItemId() == 0) {
                    show(allPhotos, getString(R.string.gallery_all));
                } else {
                    String dir = dirs.get(item.getItemId() - 1).name;
                    // The folder filter also runs on the main thread, and the folder name becomes
                    // the title.
                    disposables.add(getSysPhotosByDir(allPhotos, dir).subscribe(list -> show(list, dir)));
                }
                return true;
            });
            menu.show();
        }));
    }

    private void updateDone() {
        // The string gets the checked count and the maximum, for example 2 and 9; done is enabled
        // only with at least one pick.
        tvDone.setText(getString(R.string.gallery_done, checked.size(), maxCount));
        tvDone.setEnabled(!checked.isEmpty());
    }

    private void onPhotoClick(PhotoItem item, int position) {
        // SINGLE returns the tapped path at once and never touches checked.
        if (mode == Mode.SINGLE) {
            ArrayList<String> one = new ArrayList<>();
            one.add(item.path);
            finishWith(one);
            return;
        }
        // Tapping a checked picture always unchecks it; a new pick past maxCount is refused with a
        // toast and nothing redraws. With maxCount 3 and three checked, a fourth tap toasts, and
        // unchecking one frees a slot.
        if (checked.contains(item.path)) {
            checked.remove(item.path);
        } else if (checked.size() >= maxCount) {
            Toast.makeText(this, getString(R.string.gallery_max, maxCount), Toast.LENGTH_SHORT).show();
            return;
        } else {
            checked.add(item.path);
        }
        // Only the tapped cell redraws, at the position read when it was clicked.
        adapter.notifyItemChanged(position);
        updateDone();
    }

    private void finishWith(ArrayList<String> paths) {
        Intent data = new Intent();
        // The extra gets a new list rather than the checked field itself.
        data.putStringArrayListExtra(Constants.SELECT_PHOTOS, new ArrayList<>(paths));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposes every subscription, so a query that finishes after the screen closes does not
        // touch its views.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * The device's pictures from the media store, newest first.
     */
    @Override
    public Observable<List<PhotoItem>> getSysPhotos() {
        // fromCallable defers the query until subscription, so it runs on the thread loadPhotos
        // subscribes on.
        return Observable.fromCallable(() -> {
            List<PhotoItem> photos = new ArrayList<>();
            // Only the file path column is read, which is why the loop reads index 0.
            String[] projection = {MediaStore.Images.Media.DATA};
            try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
                while (cursor != null && cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows without a path are skipped; a path with no parent folder gets "" as its
                    // folder name.
                    if (path == null) continue;
                    File parent = new File(path).getParentFile();
                    photos.add(new PhotoItem(path, parent == null ? "" : parent.getName()));
                }
            }
            return photos;
        });
    }

    @Override
    public int getColumn() {
        // The grid width comes from the COLUMN extra, 4 when absent.
        return getIntent().getIntExtra(Constants.COLUMN, 4);
    }

    @Override
    public int getMaxCount() {
        return maxCount;
    }

    /**
     * The folders of the given pictures, in the order first met, with the first picture as cover.
     */
    @Override
    public Observable<List<PhotoDir>> getPhotoDirs(List<PhotoItem> photos) {
        return Observable.fromCallable(() -> {
            // LinkedHashMap keeps first-met order, so folders follow the newest-first order of the
            // pictures and each cover is the first one met: pictures in A, B, A give A with 2,
            // then B with 1.
            Map<String, PhotoDir> dirs = new LinkedHashMap<>();
            for (PhotoItem item : photos) {
                PhotoDir dir = dirs.get(item.dir);
                if (dir == null) dirs.put(item.dir, new PhotoDir(item.dir, item.path, 1));
                else dir.count++;
            }
            return new ArrayList<>(dirs.values());
        });
    }

    @Override
    public Observable<List<PhotoItem>> getSysPhotosByDir(List<PhotoItem> photos, String dir) {
        // Keeps the pictures of one folder in their given order.
        return Observable.fromIterable(photos).filter(item -> dir.equals(item.dir)).toList().toObservable();
    }

    @Override
    public List<String> getCheckedPhotos() {
        // Returns the live list, not a copy, so a caller's changes reach the grid and the result.
        return checked;
    }

    private class PhotoAdapter extends RecyclerView.Adapter<PhotoHolder> {

        @NonNull
        @Override
        public PhotoHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gallery_photo, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoHolder holder, int position) {
            // Positions index shown, the current folder's pictures, not allPhotos.
            PhotoItem item = shown.get(position);
            ImageLoader.create(GalleryActivity.this).load(new File(item.path)).into(holder.photo);
            holder.check.setVisibility(mode == Mode.MULTI ? View.VISIBLE : View.GONE);
            holder.check.setChecked(checked.contains(item.path));
            // The position is read when clicked rather than at bind time, so it stays right after
            // items shift.
            holder.itemView.setOnClickListener(v -> onPhotoClick(item, holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return shown.size();
        }
    }

    private static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView photo;
        final CheckBox check;

        PhotoHolder(View itemView) {
            super(itemView);
            photo = itemView.findViewById(R.id.gallery_item_photo);
            check = itemView.findViewById(R.id.gallery_item_check);
        }
    }
}
