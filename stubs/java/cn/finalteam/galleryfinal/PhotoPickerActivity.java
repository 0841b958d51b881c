// Stand-in for the GalleryFinal library, which no registry serves: its picker screen, built in code.
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Lists the image files in the pictures folder (and its sub-folders) with check boxes, up to the
 * configured count; 确定 returns the checked ones. 拍照, or a camera request, takes a picture with the
 * device's camera app and saves it in the pictures folder.
 */
public class PhotoPickerActivity extends Activity {

    /**
     * Only the public pictures folder and up to three levels of sub-folders below it are read from
     * disk, and they are listed by file name with no thumbnails; the library's picker reads the
     * device's media store, which covers images in every folder.
     */
    static final String EXTRA_CAMERA = "galleryfinal_camera";
    private static final int REQUEST_CAPTURE = 1;

    private final List<File> mFiles = new ArrayList<>();
    private ListView mList;
    private FunctionConfig mConfig;
    private boolean mCameraOnly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfig = GalleryFinal.sConfig != null ? GalleryFinal.sConfig : new FunctionConfig.Builder().build();
        mCameraOnly = getIntent().getBooleanExtra(EXTRA_CAMERA, false);
        if (mCameraOnly) {
            if (savedInstanceState == null) {
                capture();
            }
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        TextView title = new TextView(this);
        title.setText("选择图片(最多" + mConfig.maxSize + "张)");
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        if (mConfig.enableCamera) {
            Button camera = new Button(this);
            camera.setText("拍照");
            camera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    capture();
                }
            });
            bar.addView(camera);
        }
        Button ok = new Button(this);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        bar.addView(ok);
        root.addView(bar);

        mList = new ListView(this);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        TextView empty = new TextView(this);
        empty.setText("图片文件夹里没有图片");
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(empty);
        mList.setEmptyView(empty);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mList.isItemChecked(position) && mList.getCheckedItemCount() > mConfig.maxSize) {
                    mList.setItemChecked(position, false);
                    Toast.makeText(PhotoPickerActivity.this, "最多选择" + mConfig.maxSize + "张图片", Toast.LENGTH_SHORT).show();
                }
            }
        });
        setContentView(root);

        List<String> checked = new ArrayList<>();
        for (PhotoInfo info : mConfig.selected) {
            checked.add(info.getPhotoPath());
        }
        load(checked);
    }

    private static File picturesDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    /** Lists the images again, newest first, checking those whose path is given. */
    private void load(List<String> checkedPaths) {
        mFiles.clear();
        collect(picturesDir(), 3);
        Collections.sort(mFiles, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
            }
        });
        List<String> names = new ArrayList<>();
        for (File f : mFiles) {
            names.add(f.getName());
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < mFiles.size(); i++) {
            mList.setItemChecked(i, checkedPaths.contains(mFiles.get(i).getAbsolutePath()));
        }
    }

    private void collect(File dir, int depth) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            String name = f.getName().toLowerCase();
            if (f.isDirectory() && depth > 0) {
                collect(f, depth - 1);
            } else if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".webp") || name.endsWith(".gif") || name.endsWith(".bmp")) {
                mFiles.add(f);
            }
        }
    }

    private List<String> checkedPaths() {
        List<String> paths = new ArrayList<>();
        SparseBooleanArray checked = mList.getCheckedItemPositions();
        for (int i = 0; i < mFiles.size(); i++) {
            if (checked.get(i)) {
                paths.add(mFiles.get(i).getAbsolutePath());
            }
        }
        return paths;
    }

    private void confirm() {
        List<String> paths = checkedPaths();
        if (paths.isEmpty()) {
            Toast.makeText(this, "请选择图片", Toast.LENGTH_SHORT).show();
            return;
        }
        finish();
        GalleryFinal.success(photos(paths.toArray(new String[0])));
    }

    private static List<PhotoInfo> photos(String... paths) {
        List<PhotoInfo> photos = new ArrayList<>();
        for (String path : paths) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(path);
            photos.add(info);
        }
        return photos;
    }

    private void capture() {
        // No output file is passed to the camera app, so it returns only a small preview bitmap in
        // the data extra, and that preview is what save() writes; the library hands the camera a
        // file, so it gets the full-size photo.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } else if (mCameraOnly) {
            finish();
            GalleryFinal.failure("没有可用的相机");
        } else {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap shot = resultCode == RESULT_OK && data != null && data.getExtras() != null
                ? (Bitmap) data.getExtras().get("data") : null;
        String path = shot != null ? save(shot) : null;
        if (mCameraOnly) {
            finish();
            if (path != null) {
                GalleryFinal.success(photos(path));
            } else if (resultCode == RESULT_OK) {
                GalleryFinal.failure("保存照片失败");
            }
        } else if (path != null) {
            List<String> checked = checkedPaths();
            checked.add(path);
            load(checked);
        }
    }

    /** Writes the camera's picture into the pictures folder; null when it can't be written. */
    private static String save(Bitmap shot) {
        File file = new File(picturesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            file.getParentFile().mkdirs();
            out = new FileOutputStream(file);
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
