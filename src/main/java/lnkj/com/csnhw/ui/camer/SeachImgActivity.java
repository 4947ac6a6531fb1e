/*
 * Shows a chosen image, uploads it as the multipart field "fileimg" to an image-search endpoint,
 * and lists the goods it returns in a two-column grid; tapping a result opens that item's page in
 * WebActivity. The image path comes from the "path" intent extra. Tapping the preview sends the
 * image to UCrop, and a successful crop replaces the path, clears the grid and uploads again.
 * Pull-to-refresh clears the grid and uploads the same path again. The lists field keeps the last
 * parsed response, and item clicks read their item id from it by position. A separate text-search
 * button asks for a keyword in a dialog and opens a search URL in WebActivity.
 */
package lnkj.com.csnhw.ui.camer;

import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

import lnkj.com.csnhw.Constants;
import lnkj.com.csnhw.MainActivity;
import lnkj.com.csnhw.R;
import lnkj.com.csnhw.adapter.SeachImgAdapter;
import lnkj.com.csnhw.bean.SeachImagBean;
import lnkj.com.csnhw.ui.web.WebActivity;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 搜索的
 */

public class SeachImgActivity extends AppCompatActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ll_preat)
    LinearLayout llPreat;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.id_swipe_ly)
    SwipeRefreshLayout id_swipe_ly;
    @BindView(R.id.tv_shear)
    TextView tv_shear;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    private List<SeachImagBean> lists;
    SeachImgAdapter adapter;
    String path;
    private static final String TAG = "SeachImgActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seach_img);
        ButterKnife.bind(this);
        // path is shared by the preview, the crop source and every upload, and only a successful
        // crop replaces it.
        path = getIntent().getStringExtra("path");
        tv_shear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final EditText et = new EditText(SeachImgActivity.this);
                new AlertDialog.Builder(SeachImgActivity.this).setTitle("搜索")
                        .setView(et)
                        //   设置显示的View对象
                        .setPositiveButton("确定",
                                //   设置“确定”按钮
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        //   点击“确定”按钮之后，获取输入框的内容
                                        String content = et.getText().toString();
                                        // Only the exact empty string is rejected, so input made
                                        // only of spaces still opens a search.
                                        if (content.equals("")) {
                                            Toast.makeText(getApplicationContext(), "搜索内容不能为空！" + content, Toast.LENGTH_LONG).show();
                                        } else {
                                            Intent intent = new Intent(SeachImgActivity.this, WebActivity.class);
                                            // Uri.encode percent-encodes the keyword so spaces and
                                            // non-ASCII text stay valid in the URL, e.g. "a b"
                                            // becomes "a%20b".
                                            intent.putExtra("url", Constants.Seack + Uri.encode(content));
                                            startActivity(intent);
                                        }

                                    }
                                })
                        .setNegativeButton("取消", null)
                        //      添加取消按钮到对话框布局的视图中
                        .show();
            }
        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //.跳转首页
                Intent intent = new Intent(SeachImgActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK removes the current task's activities, so
                // MainActivity starts as the new root and Back does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
                intent.putExtra("type", "goods");
                startActivity(intent);
            }
        });
        // A path that cannot be loaded shows the no_pic image instead.
        Glide.with(this).load(path).error(R.mipmap.no_pic).into(iv_1);
        adapter = new SeachImgAdapter(this);
        //设置布局管理器
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        //设置adapter
        mRecyclerView.setAdapter(adapter);
        // The first upload starts as soon as the screen is built, with no pull needed.
        getDataFromServer();
        id_swipe_ly.setColorSchemeColors(Color.parseColor("#FF4081"), Color.parseColor("#303F9F"));
        id_swipe_ly.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新
                adapter.clearData();
                // Clearing first matters because addAllData appends, so without it old results
                // would stay ahead of the new ones.
                getDataFromServer();
            }
        });
        adapter.setOnItemClickListener(new SeachImgAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(SeachImgActivity.this, WebActivity.class);
                // The page URL is Constants.mitem followed by the item id and ".htm", e.g. id 42
                // gives mitem + "42.htm".
                intent.putExtra("url", Constants.mitem + lists.get(position).getItemid() + ".htm");
                startActivity(intent);
            }
        });
        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                long currentTimeMillis = System.currentTimeMillis();
                // The crop goes to a new file in the csnhw folder on external storage, named by
                // the current time in milliseconds, so earlier crops are not overwritten.
                Uri destUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/csnhw", currentTimeMillis + ".jpg"));
                // The cropped image is limited to 1000 by 1000 pixels; the result comes back
                // through onActivityResult.
                UCrop.of(Uri.fromFile(new File(path)), destUri)
                        .withMaxResultSize(1000, 1000)
                        .start(SeachImgActivity.this);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for UCrop's own request code is handled.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            // UCrop returns a Uri, but getDataFromServer builds a File from a plain path, so the
            // Uri is turned back into a path here.
            path = SeachImgActivity.getRealFilePath(this, UCrop.getOutput(data));
            Glide.with(this).load(path).error(R.mipmap.no_pic).into(iv_1);
            // 重新搜索前清掉旧结果，保持与 lists 下标一致
            adapter.clearData();
            getDataFromServer();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data);
        }
    }

    public static String getRealFilePath(final Context context, final Uri uri) {
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was found.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 获取后台数据
     */

    public void getDataFromServer() {
        HttpParams params = new HttpParams();
        // Putting a File into HttpParams makes OkGo send it as a file part named fileimg.
        File file = new File(path);
        params.put("fileimg", file);
        Log.d(TAG, "getDataFromServer: " + path);
        // The spinner is shown for the whole request, and both callbacks hide it again.
        id_swipe_ly.setRefreshing(true);
        // The request is tagged with this activity so onDestroy can cancel it by that tag.
        OkGo.post(Constants.GetSearchGoodsListForImg)
                .tag(this)
                .params(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        Log.d(TAG, "onSuccess: " + body);
                        //请求网络成功回调
                        id_swipe_ly.setRefreshing(false);
                        // The body must be a JSON array of SeachImagBean. If parsing fails, a
                        // toast is shown and the adapter keeps what it had.
                        try {
                            // lists is replaced by each response, so item clicks read the latest
                            // results.
                            lists = JSON.parseArray(body, SeachImagBean.class);
                            adapter.addAllData(lists);
                        } catch (Exception e) {
                            Toast.makeText(SeachImgActivity.this, "搜索数据异常，请重新再试", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure only the spinner stops, and the grid keeps whatever it showed
                        // before.
                        super.onError(call, response, e);
                        //请求网络失败回调
                        id_swipe_ly.setRefreshing(false);

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Leaving the screen cancels the upload by its tag, so no answer reaches the closed screen.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }
}
