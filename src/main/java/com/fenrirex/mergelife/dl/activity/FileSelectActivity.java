/*
 * Directory browser for picking a file. loadDirectory fills a shared list of FileInfo entries for
 * one directory, filtered and sorted by helper classes, and the list view shows it through
 * FileListAdapter. Browsing starts in the directory passed as the "InitFilePath" extra, or in the
 * external storage root from FileUtils when that extra is absent. Item clicks, the cancel button
 * and the path bar are handled by separate listener classes, each given this activity.
 */
package com.fenrirex.mergelife.dl.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.adapter.FileInfo;
import com.fenrirex.mergelife.dl.adapter.FileListAdapter;
import com.fenrirex.mergelife.util.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class FileSelectActivity extends BaseActivity {
    /************************************ LOG相关 ********************************************/
    private static String TAG = "FileSelectActivity";
    /************************************ LOG相关 end ********************************************/

    /************************************ widget声明 ********************************************/
    private ImageView backButton;
    private TextView titleView, pathView;
    private LinearLayout pathLayout;
    private ListView fileList;

    /************************************ widget声明 end ********************************************/

    /************************************ data相关 ********************************************/
    private FileListAdapter adapter;
    private ArrayList files;
    String currentPath;

    /**
     * Reuses one list object across calls, clearing it instead of replacing it, because the
     * adapter holds that same list; a new list would leave the adapter showing the old entries.
     */
    final void loadDirectory(String path) {
    	// 提取目录
        currentPath = path;
        pathView.setText(currentPath);

        // 加载目录下的文件/目录List
        if (files == null) {
            files = new ArrayList();
        }
        if (!files.isEmpty()) {
            files.clear();
        }
        // 过滤文件类型
        File[] listFiles = new File(path).listFiles(new FileSelectFilter(this));
        if (listFiles != null) {
            // Sorted so entries appear in the comparator's order rather than the order the file
            // system returns.
            Arrays.sort(listFiles, new FileNameComparator(this));

            // 加载文件到List
            for (int i = 0; i < listFiles.length; ++i) {
                String filePath = listFiles[i].getAbsolutePath();
                String fileName = listFiles[i].getName();
                boolean isDir = listFiles[i].isDirectory();
                files.add(new FileInfo(filePath, fileName, isDir));
            }
        }
        // Null on the first call from onCreate, which runs before the adapter is built.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
    /************************************ data相关 end ********************************************/

    /************************************ 事件响应 ********************************************/
    // [全局变量] 顶层目录
    String rootPath;

    private AdapterView.OnItemClickListener itemClickListener = new FileSelectItemClickListener(this);

    /************************************ 事件响应 end ********************************************/

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_list_layout);

        backButton = (ImageView) findViewById(R.id.ivTitleBtnLeft);
        titleView = (TextView) findViewById(R.id.tvTitleName);
        pathLayout = (LinearLayout) findViewById(R.id.llPathDisplay);
        fileList = (ListView) findViewById(R.id.fileList);
        pathView = (TextView) findViewById(R.id.tvDirPath);

        titleView.setText("选择文件");
        titleView.setTextColor(Color.BLACK);
        backButton.setOnClickListener(new FileSelectCancelListener(this));
        pathLayout.setOnClickListener(new FileSelectParentListener(this));
        
        // 获取当前SD卡根目录   
        rootPath = FileUtils.externalDir;
        // A caller may choose the start directory; without the extra, the root is used.
        currentPath = getIntent().getStringExtra("InitFilePath");
        if (currentPath == null) {
            currentPath = rootPath;
        }
        // 加载默认初始目录
        loadDirectory(currentPath);
        adapter = new FileListAdapter(this, files);
        fileList.setAdapter(adapter);
        fileList.setOnItemClickListener(itemClickListener);
    }
}
