/*
 * Shows one goods item's images and text, and lets the user gather downloaded images into a
 * selection, crop them, save them to the gallery and share them along with the text. The presenter
 * loads four data sets for goods_id, and its callbacks fill three image-name arrays, the text view
 * and the ImagePath list. The grid adapter, crop flow, save and share all read that same list.
 * Loading starts only once storage read permission is granted, and the loading dialog is built
 * first. Save and share run on worker threads and report back through myHandler with message codes
 * 10 and 11.
 */
package lnkj.com.csnhw.ui.goods;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.zhouwei.library.CustomPopWindow;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lnkj.com.csnhw.Constants;
import lnkj.com.csnhw.MainActivity;
import lnkj.com.csnhw.R;
import lnkj.com.csnhw.adapter.GalleryAdapter;
import lnkj.com.csnhw.adapter.ImgAdapter;
import lnkj.com.csnhw.utils.FileUtil;
import lnkj.com.csnhw.utils.PreferenceUtils;
import lnkj.com.csnhw.utils.Utils;

public class GoodsActivity extends AppCompatActivity implements GoodsContract.View {


    @BindView(R.id.mTetView)
    TextView mTetView;
    @BindView(R.id.id_recyclerview_horizontal)
    RecyclerView mRecyclerView;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.mImageView)
    ImageView mImageView;
    /**
     * The presenter receives this activity as its view, so results come back through the Succreed
     * callbacks and showLoading/hideLoading below.
     */
    GoodsPresenter mPresenter = new GoodsPresenter(this);
    String goods_id;
    @BindView(R.id.tv_dow)
    TextView tv_dow;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.mGridView)
    GridView mGridView;
    @BindView(R.id.tv_context)
    TextView TvContext;
    @BindView(R.id.tv_copy)
    TextView tv_copy;
    private GalleryAdapter mAdapter;
    private ImgAdapter imgAdapter;
    /**
     * These hold the image names for the three tabs, in tab order. Each one stays null until its
     * presenter callback gets non-empty text.
     */
    String[] goodsimgs;
    String[] goodsimgsDesc;
    String[] goodsimgsColor;
    final int MY_PERMISSIONS_REQUEST_STORAGE = 2;
    /**
     * This mirrors the selected tab (0, 1 or 2), so a gallery click can index the array that is on
     * screen.
     */
    private int position = 0;
    /**
     * This is the grid slot whose image is being cropped. onActivityResult reads it to put the
     * cropped file back in the same place.
     */
    int index;
    /**
     * name and images are parallel arrays of six entries. Entry i builds share option i, and that
     * same index later arrives as msg.arg1 in case 11 of myHandler.
     */
    private String[] name = new String[]{"微博", "好友/群", "朋友圈", "QQ好友", "QQ空间", "其他"};
    private int[] images = new int[]{
            R.mipmap.webo, R.mipmap.wechat, R.mipmap.pingyouq,
            R.mipmap.qq, R.mipmap.qzone, R.mipmap.more
    };
    @BindView(R.id.ll_preat)
    LinearLayout ll_preat;
    @BindView(R.id.mImageView2)
    ImageView mImageViewHome;
    CustomPopWindow mListPopWindow;

    String UserID;
    /**
     * One dialog serves as the loading indicator for the share flow and as the progress dialog for
     * saving.
     */
    private AlertDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods);
        ButterKnife.bind(this);
        mImageViewHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GoodsActivity.this, MainActivity.class);
                intent.putExtra("type","goods");
                startActivity(intent);
            }
        });
        // The dialog must exist before anything calls showLoading, hideLoading or the save button.
        showCustomViewDialog();
        // The goods id from the launching intent is passed to every presenter call, including
        // share().
        goods_id = getIntent().getStringExtra("goods_id");
        UserID = PreferenceUtils.getString("userIdentity");
        // Only read permission is checked, though four permissions are requested. If it is already
        // held, loading starts at once. Otherwise it waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,Manifest.permission.ACCESS_NETWORK_STATE}, MY_PERMISSIONS_REQUEST_STORAGE);
        } else {
            // Permission has already been granted
            mPresenter.getGoodsImg(goods_id);
            mPresenter.getGoodsDesc(goods_id);
            mPresenter.getGoodsColor(goods_id);
            mPresenter.getGoodsMsg(goods_id);
            init();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only the first result, READ_EXTERNAL_STORAGE, decides whether loading goes ahead.
            case MY_PERMISSIONS_REQUEST_STORAGE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mPresenter.getGoodsImg(goods_id);
                    mPresenter.getGoodsDesc(goods_id);
                    mPresenter.getGoodsColor(goods_id);
                    mPresenter.getGoodsMsg(goods_id);
                    init();
                } else {
                    // When permission is refused, the activity closes; the toast still shows
                    // because it is not tied to the window.
                    finish();
                    Toast.makeText(this, "没有权限", Toast.LENGTH_SHORT).show();
                }
                break;
            }

        }
        // The request is forwarded to the superclass after handling, so fragments can still
        // receive it.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showCustomViewDialog() {
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this);
        builder.setView(getLayoutInflater().inflate(R.layout.dialog_layout, null));
        builder.setCancelable(true);
        dialog = builder.create();

    }

    /**
     * Builds the three tabs, binds both adapters and sets every click handler. It runs only after
     * the presenter requests are sent.
     */
    private void init() {
        Utils.showTabTextAdapteIndicator(tabLayout);
        tabLayout.addTab(tabLayout.newTab().setText("主图"));
        tabLayout.addTab(tabLayout.newTab().setText("详情图"));
        tabLayout.addTab(tabLayout.newTab().setText("款式图"));
        mAdapter = new GalleryAdapter(this);
        // The grid adapter is given the ImagePath list itself, so adds, removes and crops made
        // here show up after notifyDataSetChanged.
        imgAdapter = new ImgAdapter(GoodsActivity.this, ImagePath);
        imgAdapter.setMyInterface(new ImgAdapter.MyInterface() {
            @Override
            public void delImag(int i) {
                // This runs when the adapter reports a removal. The count is read from the shared
                // list, so it already reflects the deletion.
                tv_count.setText(Html.fromHtml("已经选择<font color='#ff7722'>" + ImagePath.size() + "</font>张图片"));
            }
        });
        mGridView.setAdapter(imgAdapter);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Switching tabs reloads the gallery with that tab's array. An array can still be
                // null if its data has not arrived or was empty.
                if (tab.getPosition() == 0) {
                    position = 0;
                    mAdapter.addData(goodsimgs);
                } else if (tab.getPosition() == 1) {
                    position = 1;
                    mAdapter.addData(goodsimgsDesc);
                } else {
                    position = 2;
                    mAdapter.addData(goodsimgsColor);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        mAdapter.setOnItemClick(new GalleryAdapter.OnItemClick() {
            @Override
            public void OnItemClick(int i) {
                // New downloads are allowed only while fewer than nine images are selected. For
                // example, with 8 selected a click downloads one more; with 9 it only shows a
                // toast.
                if (ImagePath.size() < 9) {
                    if (position == 0) {
                        if (goodsimgs != null) {
                            // The click index i addresses the array for the current tab, and
                            // downImage turns the name into a full URL.
                            downImage(goodsimgs[i]);
                        }
                    } else if (position == 1) {
                        if (goodsimgsDesc != null) {
                            downImage(goodsimgsDesc[i]);
                        }
                    } else {
                        if (goodsimgsColor != null) {
                            downImage(goodsimgsColor[i]);
                        }
                    }
                } else {
                    Toast.makeText(GoodsActivity.this, "图片已经超就9张", Toast.LENGTH_SHORT).show();
                }
            }
        });

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The parameter named position hides the tab field, so this records the grid slot
                // and leaves the tab position unchanged.
                index = position;
                long timeStamp = System.currentTimeMillis();
                // The crop output goes to a new file named by the current time in milliseconds,
                // capped at 1000x1000. UCrop returns the result to onActivityResult.
                UCrop.of(Uri.fromFile(new File(ImagePath.get(position))),
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory() + "/csnhw", timeStamp + ".jpeg")))
                        .withMaxResultSize(1000, 1000)
                        .start(GoodsActivity.this);

            }
        });


        tv_dow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before saving, every selected file must still exist. One missing file cancels
                // the whole save and shows a toast.
                for (int i = 0; i < ImagePath.size(); i++) {
                    if (!FileUtil.fileIsExists(ImagePath.get(i))) {
                        //源文件被删除
                        System.out.println(ImagePath.get(i));
                        Toast.makeText(GoodsActivity.this, "原始文件被删除，请重新打开页面", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                dialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The worker decodes each selected image, writes a copy through FileUtil
                        // and asks the media scanner to index the copy so the gallery shows it.
                        for (int i = 0; i < ImagePath.size(); i++) {
                            String url = FileUtil.saveBitmapPath(FileUtil.getDiskBitmap(ImagePath.get(i)));
                            //最后通知图库更新
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                    Uri.parse("file://" + FileUtil.SDPATHIMG + url)));
                        }
                        // Code 10 brings control back to myHandler on the UI thread, where the
                        // dialog is dismissed.
                        Message message = new Message();
                        message.what = 10;
                        myHandler.sendMessage(message);
                    }
                }).start();
            }

        });

        mTetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The share sheet opens only when at least one image is selected, since every
                // share option sends ImagePath's images.
                if (ImagePath.size() == 0) {
                    Toast.makeText(GoodsActivity.this, "请先选择图片", Toast.LENGTH_SHORT).show();
                } else {
                    showPopListView();
                }
            }
        });

        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the goods text to the system clipboard so it can be pasted into another
                // app.
                cmb.setText(TvContext.getText().toString());
                Toast.makeText(GoodsActivity.this, "复制成功", Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void showPopListView() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_list, null);
        handleListView(contentView);
        // The popup fills the screen width, dims the background to 0.7 alpha and is anchored to
        // the bottom of the root layout.
        mListPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)//显示大小
                .enableBackgroundDark(true)//弹出popWindow时，背景是否变暗
                .setBgDarkAlpha(0.7f)//控制亮度
                .create()
                .showAtLocation(ll_preat, Gravity.BOTTOM, 0, 0);

    }

    private void handleListView(View contentView) {

        // Each map holds an icon resource under "pic" and a label under "name". SimpleAdapter
        // binds those keys to R.id.iv and R.id.tv.
        List<Map<String, Object>> listem = new ArrayList<Map<String, Object>>();
        GridView listView = contentView.findViewById(R.id.mGridView);
        TextView  tv_cancel = contentView.findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListPopWindow != null) {
                    // mListPopWindow is assigned only after this method returns, so the null check
                    // covers a cancel tap during setup.
                    mListPopWindow.dissmiss();
                }
            }
        });
        for (int i = 0; i < images.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("pic", images[i]);
            map.put("name", name[i]);
            listem.add(map);
        }
        SimpleAdapter sa = new SimpleAdapter(this, listem, R.layout.list_items,
                new String[]{"pic", "name"}, new int[]{R.id.iv, R.id.tv});
        listView.setAdapter(sa);


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dialog stays up until myHandler handles code 11, which calls hideLoading.
                showLoading();
                // Downloads that finish while the worker runs add to ImagePath on the UI thread, so
                // the worker reads a copy of the selection taken here.
                final List<String> paths = new ArrayList<>(ImagePath);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is rebuilt from the selection on every share, so it always matches
                        // it in order and count, less any file the media store refuses.
                        imageUris.clear();
                        // 给URI赋值
                        for (String url : paths) {
                            // Below Android N, plain file URIs are handed to other apps. From N
                            // on, file URIs cannot be shared across apps, so each file is first
                            // inserted into the media store and its content URI is used.
                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                imageUris.add(
                                        Uri.fromFile(new File(url))
                                );
                            } else {
                                Uri contentUri = null;
                                try {
                                    // insertImage answers null when the store can't take the file.
                                    String inserted = MediaStore.Images.Media.insertImage(getContentResolver(),
                                            new File(url).getAbsolutePath(), "bigbang.jpg", null);
                                    contentUri = inserted == null ? null : Uri.parse(inserted);
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                                // Files the store refuses are dropped, so the share can carry
                                // fewer URIs than there are selected images.
                                if (contentUri != null) {
                                    imageUris.add(contentUri);
                                }
                            }
                        }
                        Message message = new Message();
                        message.what = 11;
                        // arg1 carries the tapped option index, 0 to 5, which picks the share
                        // target in myHandler.
                        message.arg1 = position;
                        myHandler.sendMessage(message);
                    }
                }).start();
            }

        });

    }


    ArrayList<Uri> imageUris = new ArrayList<Uri>();
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage runs on the UI thread even when a worker thread sends the message.
     */
    Handler myHandler = new Handler() {

        public void handleMessage(Message msg) {
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(TvContext.getText().toString());
            Toast.makeText(GoodsActivity.this, "请直接粘贴复制文字", Toast.LENGTH_SHORT).show();
            switch (msg.what) {
                case 10:
                    // Code 10 means the save worker has finished writing and broadcasting all
                    // files.
                    dialog.dismiss();
                    Toast.makeText(GoodsActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    break;
                case 11:
                    dialog.dismiss();
                    Intent intent = new Intent();
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    // Each case builds a SEND_MULTIPLE intent carrying imageUris and records the
                    // share with the presenter. The code string passed to share differs by target.
                    switch (msg.arg1) {
                        case 0://微博
                            sendIntent.putExtra(Intent.EXTRA_TEXT, TvContext.getText().toString());
                            sendIntent.setType("text/plain");
                            sendIntent.setType("image/*");
                            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                            sendIntent.setAction("android.intent.action.SEND_MULTIPLE");
                            sendIntent.setPackage("com.sina.weibo");
                            sendIntent.putExtra("Kdescription", TvContext.getText().toString());
                            startActivity(Intent.createChooser(sendIntent, TvContext.getText().toString()));
                            mPresenter.share(goods_id, "5", UserID);
                            break;
                        case 1://微信好友
                            sendIntent.setType("image/*");
                            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                            // Cases 1 and 2 name an exact component in one app package, so the
                            // chooser can only offer that screen.
                            sendIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
                            sendIntent.setAction("android.intent.action.SEND_MULTIPLE");
                            sendIntent.putExtra("Kdescription", TvContext.getText().toString());
                            startActivity(Intent.createChooser(sendIntent, TvContext.getText().toString()));
                            mPresenter.share(goods_id, "1", UserID);
                            break;
                        case 2://微信朋友圈
                            sendIntent.setType("image/*");
                            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                            sendIntent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
                            sendIntent.setAction("android.intent.action.SEND_MULTIPLE");
                            sendIntent.putExtra("Kdescription", TvContext.getText().toString());
                            startActivity(Intent.createChooser(sendIntent, TvContext.getText().toString()));
                            mPresenter.share(goods_id, "1", UserID);
                            break;
                        case 3://qq好友
                            sendIntent.setType("image/*");
                            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                            sendIntent.setAction("android.intent.action.SEND_MULTIPLE");
                            // Cases 0, 3 and 4 limit the intent to one app package instead of
                            // naming a component.
                            sendIntent.setPackage("com.tencent.mobileqq");
                            sendIntent.putExtra("Kdescription", TvContext.getText().toString());
                            startActivity(Intent.createChooser(sendIntent, TvContext.getText().toString()));
                            mPresenter.share(goods_id, "3", UserID);
                            break;
                        case 4://qq空间
                            sendIntent.setType("image/*");
                            // Here text/plain is set last, so this intent carries that type even
                            // though it includes image streams.
                            sendIntent.setType("text/plain");
                            sendIntent.putExtra(Intent.EXTRA_TEXT, TvContext.getText().toString());
                            sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                            sendIntent.setPackage("com.qzone");
                            sendIntent.setAction("android.intent.action.SEND_MULTIPLE");
                            startActivity(Intent.createChooser(sendIntent, TvContext.getText().toString()));
                            mPresenter.share(goods_id, "3", UserID);
                            break;
                        case 5://其他
                            intent.putExtra(Intent.EXTRA_TEXT, TvContext.getText().toString());
                            intent.setType("text/plain");
                            intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                            intent.putExtra("Kdescription", TvContext.getText().toString());
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                            intent.setType("image/*");
                            startActivity(Intent.createChooser(intent, TvContext.getText().toString()));
                            mPresenter.share(goods_id, "9", UserID);
                            break;
                    }
                    // After the chooser starts, the loading dialog is dismissed and the share
                    // sheet is closed.
                    hideLoading();
                    if (mListPopWindow != null) {
                        mListPopWindow.dissmiss();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private void downImage(String goodsimg) {
        // A complete web URL is downloaded as it is. Any other value is treated as relative and
        // prefixed, so "a/b.jpg" becomes Constants.Base_URL + "a/b.jpg".
        if (Patterns.WEB_URL.matcher(goodsimg).matches()) {
            mPresenter.downLoad(goodsimg);
        } else {
            mPresenter.downLoad(Constants.Base_URL + goodsimg);
        }
    }

    /**
     * This is the current selection of local image file paths. It is filled by downloadSuccreed,
     * changed by cropping and the grid adapter, and read by save and share.
     */
    List<String> ImagePath = new ArrayList<>();

    @Override
    public void showLoading() {
        dialog.show();
    }

    @Override
    public void hideLoading() {
        dialog.dismiss();
    }

    @Override
    public void getGoodsImgSuccreed(String imgs) {
        // The server sends names separated by commas. With empty text the array keeps its previous
        // value, which is null before the first success, and that value is still passed to the
        // gallery.
        if (!TextUtils.isEmpty(imgs)) {
            goodsimgs = imgs.split(",");
        }
        mAdapter.addData(goodsimgs);

    }

    @Override
    public void getGoodsDescSuccreed(String imgs) {
        if (!TextUtils.isEmpty(imgs)) {
            goodsimgsDesc = imgs.split(",");
            // Up to the first nine detail images are downloaded straight into the selection; for
            // example, with 12 names only indexes 0 to 8 are fetched.
            for (int i = 0, length = goodsimgsDesc.length; i < length; i++) {
                String imgUrl = goodsimgsDesc[i];
                if (i < 9) {
                    downImage(imgUrl);
                }

            }
        }

    }

    @Override
    public void getGoodsColorSuccreed(String imgs) {
        // Color images are only stored here. They reach the gallery when the third tab is
        // selected.
        if (!TextUtils.isEmpty(imgs)) {
            goodsimgsColor = imgs.split(",");
        }
    }

    @Override
    public void getGoodsMsgSuccreed(String imgs) {
        // HTML line breaks from the server become newlines, so the copied text keeps its line
        // structure.
        TvContext.setText(imgs.replace("<br/>", "\n"));
    }

    @Override
    public void downloadSuccreed(String path) {
        // Each finished download adds to the end of the selection, and the count text and grid are
        // refreshed together.
        ImagePath.add(path);
        tv_count.setText(Html.fromHtml("已经选择<font color='#ff7722'>" + ImagePath.size() + "</font>张图片"));
        imgAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful crop result changes the selection. A cancelled crop leaves it
        // unchanged.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            // Removing and reinserting at the same index swaps in the cropped file while keeping
            // the order of the other images.
            ImagePath.remove(index);
            String path = getRealFilePath(this, resultUri);
            ImagePath.add(index, path);
            imgAdapter.notifyDataSetChanged();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            //不处理
            UCrop.getError(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();//删除剪切文件
        // Closing the page deletes the working directory with its files and asks the media scanner
        // to rescan it, so the gallery drops the removed entries.
        FileUtil.deleteDirWihtFile(new File(FileUtil.getSDPath()));
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(new File(FileUtil.getSDPath())));
        sendBroadcast(intent);
    }

    public static String getRealFilePath(Context context, Uri fileUrl) {
        if (null == fileUrl) {
            return null;
        }
        final String scheme = fileUrl.getScheme();
        String data = null;
        if (scheme == null)
            data = fileUrl.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = fileUrl.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the first row is read. If the row or the DATA column is missing, the result
            // stays null, and the cursor is closed either way.
            Cursor cursor = context.getContentResolver().query(fileUrl, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

}
