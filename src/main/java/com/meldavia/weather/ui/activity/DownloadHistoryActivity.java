/*
 * Lists the app's saved .xls history files and lets the user share one. initView sets up a
 * vertical RecyclerView over dataList and, once storage access is settled, calls scanHistoryFiles.
 * That method fills dataList from an internal and an external history folder and then tells the
 * adapter to redraw. Tapping a row passes the entry's folder and name to share, which hands the
 * file to another app through an ACTION_SEND intent.
 */
package com.meldavia.weather.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldavia.weahter.R;
import com.meldavia.weather.adapter.common.BaseRecycleViewHolder;
import com.meldavia.weather.adapter.common.BaseRecycleViewHolderFactory;
import com.meldavia.weather.adapter.common.SimpleRecycleViewAdapter;
import com.meldavia.weather.base.BaseActivity;
import com.meldavia.weather.bean.HistoryFile;
import com.zalvelio.health.utils_lib.FileUtils;
import com.zalvelio.health.utils_lib.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 列出并分享历史数据文件
 */
public class DownloadHistoryActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tvTitleSub)
    TextView mTitle;
    /**
     * Backing list handed to the adapter in initView; scanHistoryFiles adds to it and sorts it in
     * place, then notifies the adapter.
     */
    private List<HistoryFile> dataList = new ArrayList<>();

    @Override
    protected int getActivityRId() {
        return R.layout.activity_download_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must come before initView, which uses mTitle and mRecyclerView straight away.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitle.setText(getString(R.string.download_history));
        LinearLayoutManager llm = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        // viewType is ignored, so every row is a FileNameViewHolder built from the same item
        // layout.
        mRecyclerView.setAdapter(new SimpleRecycleViewAdapter<>(dataList, new BaseRecycleViewHolderFactory<HistoryFile>() {
            @Override
            public BaseRecycleViewHolder<HistoryFile> createViewHolder(View view, int viewType) {
                return new FileNameViewHolder(view);
            }

            @Override
            public int layoutId(int viewType) {
                return R.layout.layout_item_download_file;
            }
        }));

        RxPermissions rxPermissions = new RxPermissions(this);
        // Scanning runs when both storage permissions are held, and from Android 12 without them
        // (as the export does; they are not granted there). Otherwise the request result decides,
        // and on denial a toast is shown and the list stays empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            scanHistoryFiles();
        } else {
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(aBoolean -> {
                        if (!aBoolean) {
                            ToastUtil.show(getString(R.string.Please_check_your_save_permissions), getApplicationContext());
                        } else {
                            scanHistoryFiles();
                        }
                    }, throwable -> System.out.println(" throwable.getMessage() = " + throwable.getMessage()));
        }

    }

    /**
     * Builds dataList in two passes, internal files/history first and then the external files
     * folder, where an external file replaces an internal one of the same name. Example on Android
     * 7.0 and up: internal holds a.xls and b.xls, external holds b.xls and c.xls. The internal
     * b.xls is deleted and the list ends as a.xls, the external b.xls, and c.xls. dataList is not
     * cleared first.
     */
    private void scanHistoryFiles() {
        System.out.println("获取到的android 版本号 " + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //  /data/data/包名/files/history 下的 .xls 文件
            String filePath = getFilesDir().getAbsolutePath() + "/history";
            File fileDir = new File(filePath);
            // Only names ending in .xls are kept; listFiles gives null when the folder is missing
            // or cannot be read, and the null check turns that into no entries.
            File[] files = fileDir.listFiles((dir, name) -> name.endsWith(".xls"));
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    HistoryFile historyFile = new HistoryFile(filePath, files[i].getName(), files[i].getAbsolutePath());
                    dataList.add(historyFile);
                }
            }
        } else {
            //  Android 7.0 以前删除 /data/data/包名/files/history 下的全部文件
            File fileDir = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/history");
            File[] files = fileDir.listFiles();
            if (files != null) {
                for (int i = 0; i < files.length; i++) {
                    System.out.println("删除getFilesDir文件 " + files[i].getName());
                    FileUtils.deleteFile(files[i]);
                }
            }
        }


        String filePath = getExternalFilesDir(null).getAbsolutePath() + "/history";
        File fileDir = new File(filePath);
        File[] files = fileDir.listFiles((dir, name) -> name.endsWith(".xls"));

        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                HistoryFile historyFile = new HistoryFile(filePath, files[i].getName(), files[i].getAbsolutePath());
                //files/history 跟 data/data/files/history 文件夹里的文件名相同，以这些下面的为主。下面的文件数据更新。
                //同时删除 file/data/data/files/history 文件下面相同名字的文件。
                boolean isHave = false;
                // The name match is exact and case-sensitive; a matching entry has its internal
                // file deleted and is overwritten at the same index until the sort below.
                for (int j = 0; j < dataList.size(); j++) {
                    if (dataList.get(j).getFileName().equals(files[i].getName())) {
                        isHave = true;

                        System.out.println("getExternalFilesDir存在相同名称文件 ，删除getFilesDir下文件" + dataList.get(j).getFilePath());
                        //删除/data/data/files/history 下的文件
                        FileUtils.deleteFile(dataList.get(j).getFilePath());
                        //替换为 getExternalFilesDir 下面的文件
                        dataList.set(j, historyFile);
                    }
                }
                if (!isHave) {
                    dataList.add(historyFile);
                }
            }
            // String.compareTo orders by character code, so uppercase names come before lowercase
            // and "10.xls" before "9.xls"; the sort runs only when the external listing is not
            // null.
            Collections.sort(dataList, (o1, o2) -> o1.getFileName().compareTo(o2.getFileName())
            );
        }

        // The adapter was attached in initView before any scan, so getAdapter is set here.
        mRecyclerView.getAdapter().notifyDataSetChanged();

    }


    /**
     * Row holder that shows a file name and shares that file on tap.
     */
    private class FileNameViewHolder extends BaseRecycleViewHolder<HistoryFile> {
        TextView tvFileName;
        View itemView;

        public FileNameViewHolder(View view) {
            super(view);
            itemView = view;
            tvFileName = view.findViewById(R.id.tv_file_name);
        }

        @Override
        public void bindView(HistoryFile data, int position) {
            System.out.println("position = " + position);
            tvFileName.setText(data.getFileName());
            // The listener is replaced on every bind, so a recycled row shares the file of the
            // entry it now shows.
            itemView.setOnClickListener(v -> {
                share(data.getFileParentPath(), data.getFileName());

            });
        }

        @Override
        public void bindView(HistoryFile data, int position, List<? extends Object> payloads) {

        }
    }

    private void share(String parentPath, String fileName) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        share.setType("application/vnd.ms-excel");
        //Android 7.0 起通过 FileProvider 提供文件 Uri
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            share.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, "com.meldavia.weahter.fileprovider", new File(parentPath, fileName)));
        } else {
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(parentPath, fileName)));
        }
        startActivity(share);

    }


}
