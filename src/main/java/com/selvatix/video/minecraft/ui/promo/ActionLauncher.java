/*
 * Turns the action string carried by a KyxDaData item into an app screen or an app download. The
 * string is a comma-separated list of key=value pieces: the first piece gives a numeric type, and
 * later pieces are read by position, not by key. dispatchAction picks the target screen from the
 * type, puts the parsed ids, the item's title and comeFrom into the Intent extras, and starts it.
 * When a caller activity is given, the screen-opening branches set its isFromService flag to false
 * before starting and finish the activity afterwards. launch and launchVideo dispatch with no
 * caller, and parseAction builds a KyxDaData from JSON.
 */
package com.selvatix.video.minecraft.ui.promo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.selvatix.video.cr.R;
import com.selvatix.video.minecraft.bussiness.download.AppDownloader;
import com.selvatix.video.minecraft.bussiness.url.UrlTypeResolver;
import com.selvatix.video.minecraft.beans.KyxDaData;
import com.selvatix.video.minecraft.beans.VideoData;
import com.selvatix.video.minecraft.ui.activities.AlbumActivity;
import com.selvatix.video.minecraft.ui.activities.AlbumSecondActivity;
import com.selvatix.video.minecraft.ui.activities.CommonPersonPageActivity;
import com.selvatix.video.minecraft.ui.activities.SplashActivity;
import com.selvatix.video.minecraft.ui.activities.VideoListActivity;
import com.selvatix.video.minecraft.ui.activities.VideoPlayActivity;
import com.selvatix.video.minecraft.ui.activities.WebActivity;
import com.selvatix.video.minecraft.utils.ToastUtils;

//跳转行为工具类
public class ActionLauncher {

    /**
     * 启动播客行为
     *
     * @param context
     * @param videoData
     */
    public static void launchVideo(Context context, VideoData videoData) {
        // Copies only action, title and img into a fresh KyxDaData. videoData must be non-null,
        // because this copy runs before dispatchAction's try block.
        KyxDaData kyxDaData = new KyxDaData();
        kyxDaData.setAction(videoData.getAction());
        kyxDaData.setTitle(videoData.getTitle());
        kyxDaData.setImg(videoData.getImg());
        // An empty comeFrom and a null activity mean no screen is finished and no SplashActivity
        // flag is touched; the target still gets an empty "comeform" extra.
        dispatchAction("", null, context, kyxDaData);
    }

    /**
     * Same dispatch with no caller activity, so the current screen stays open after the target
     * starts.
     */
    public static void launch(Context context, KyxDaData kyxDaData) {
        dispatchAction("", null, context, kyxDaData);
    }

    /**
     * Any exception in the body, such as a null action, a missing piece, a non-numeric id or a
     * failed startActivity, ends in the edit_error toast instead of reaching the caller. A
     * non-null activity must be a SplashActivity, because every branch that starts a screen casts
     * it to set isFromService.
     */
    public static void dispatchAction(String comeFrom, Activity activity, Context context, KyxDaData kyxData) {
        try {
            if (kyxData != null) {
                String action = kyxData.getAction();
                // Worked example: "type=1,topicid=42" splits into ["type=1", "topicid=42"], so
                // type is "1". The key before '=' in the first piece is never checked.
                String[] actionStrs = action.split(",");
                String type = actionStrs[0].split("=")[1];
                Intent intent = new Intent();
                // Needed because context may not be an Activity, and starting an activity from any
                // other context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Type 0, and any type not matched below, does nothing and shows no toast.
                if (type.equals("0")) { // 无行为

                } else if (type.equals("1")) {// 跳转到指定视频播放
                    // From the example, topicIdStrs is ["topicid", "42"] and "42" is sent as the
                    // string extra "appid". The key is ignored, so any key works in this slot.
                    String[] topicIdStrs = actionStrs[1].split("=");
                    if (topicIdStrs != null && topicIdStrs.length > 1) {
                        String topicId = topicIdStrs[1];
                        if(activity!=null)
                            ((SplashActivity) activity).isFromService = false;

                        intent.setClass(context, VideoPlayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("appid", topicId);
                        bundle.putString("comeform", comeFrom);
                        // For launchVideo this is the title copied from the VideoData.
                        bundle.putString("title", kyxData.getTitle());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        // The caller is finished only after startActivity returns, so a failed
                        // start leaves it open and goes to the catch toast.
                        if (activity != null)
                            activity.finish();
                    } else {
                        // A second piece with no '=' or nothing after it, such as "topicid=",
                        // splits to one element and lands here.
                        ToastUtils.show(R.string.edit_error);
                    }
                } else if (type.equals("2")) {// 跳转至推广应用商店的APP
                    String actionParams = actionStrs[1];
                    // Only substrings of the second piece are checked, not key=value pairs.
                    // AppDownloader.download then receives the whole kyxData, and this branch
                    // neither clears isFromService nor finishes the activity.
                    if (actionParams.contains("url") && actionParams.contains("packagename") && actionParams.contains("size")) {
                        AppDownloader.download(context, kyxData);
                    } else {
                        ToastUtils.show(R.string.edit_error);
                    }
                } else if (type.equals("3")) {// 跳转到指定类别的播客列表
                    String[] categoryIdStrs = actionStrs[1].split("=");
                    if (categoryIdStrs != null && categoryIdStrs.length > 1) {
                        String categoryId = categoryIdStrs[1];
                        if(activity!=null)
                            ((SplashActivity) activity).isFromService = false;
                        intent.setClass(context, VideoListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("comeform", comeFrom);
                        // Integer.valueOf throws NumberFormatException for a non-numeric id such
                        // as "abc", and the outer catch turns that into the toast. "type=3,cid=7"
                        // puts the int 7 under "categoryid" with no idIndex extra.
                        bundle.putInt("categoryid", Integer.valueOf(categoryId));
                        bundle.putString("title", kyxData.getTitle());
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                        if (activity != null)
                            activity.finish();
                    } else {
                        ToastUtils.show(R.string.edit_error);
                    }

                } else if (type.equals("4")) { // 跳转到指定专辑的播客列表
                    String[] pidStrs = actionStrs[1].split("=");
                    if (pidStrs != null && pidStrs.length > 1) {
                        String pid = pidStrs[1];
                        if(activity!=null)
                            ((SplashActivity) activity).isFromService = false;
                        // Types 4, 7 and 12 all open AlbumSecondActivity. Their extras differ by
                        // idIndex (11 here, 10 for type 7, 12 for type 12) and by the id key:
                        // "pid", "authorid" or "url".
                        intent.setClass(context, AlbumSecondActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("comeform", comeFrom);
                        bundle.putString("title", kyxData.getTitle());
                        bundle.putInt("pid", Integer.valueOf(pid));
                        bundle.putInt("idIndex", 11);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                        if (activity != null)
                            activity.finish();
                    } else {
                        ToastUtils.show(R.string.edit_error);
                    }

                } else if (type.equals("5")) { // 跳转至web链接
                    // This only checks that the second piece has a value after '='; the URL itself
                    // is taken below with substring. No title extra is sent for this type.
                    String[] urlStrs = actionStrs[1].split("=");
                    if (urlStrs != null && urlStrs.length > 1) {
                        if(activity!=null)
                            ((SplashActivity) activity).isFromService = false;
                        // The URL is all the text after the first '=', so a query string keeps its
                        // '=' signs. It is still cut at any ','.
                        String url = actionStrs[1].substring(actionStrs[1].indexOf('=') + 1);
                        intent.setClass(context, WebActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("comeform", comeFrom);
                        bundle.putString("url", url);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        if (activity != null)
                            activity.finish();
                    } else {
                        ToastUtils.show(R.string.edit_error);
                    }

                } else if (type.equals("6")) { // 指定地区的列表
                    String[] areaIdStrs = actionStrs[1].split("=");
                    if(areaIdStrs != null && areaIdStrs.length > 1){
                        if(activity!=null)
                            ((SplashActivity) activity).isFromService = false;
                        String areaid = areaIdStrs[1];
                        // Types 3, 6, 8 and 12 all open VideoListActivity. Type 6 sends "areaid"
                        // with idIndex 3, while type 3 sends "categoryid" and no idIndex.
                        intent.setClass(context, VideoListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("areaid", Integer.valueOf(areaid));
                        bundle.putString("title", kyxData.getTitle());
                        bundle.putString("comeform",comeFrom);
                        bundle.putInt("idIndex",3);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        if (activity != null)
                            activity.finish();
                    }else{
                        ToastUtils.show(R.string.edit_error);
                    }


                }else if (type.equals("7")) { // 指定公众号的专辑

                    String[] uidStrs = actionStrs[1].split("=");
                    if(uidStrs != null && uidStrs.length > 1){
                        if(activity!=null)
                            ((SplashActivity) activity).isFromService = false;
                        String authorid = uidStrs[1];
                        intent.setClass(context,AlbumSecondActivity.class);
                        Bundle bundle = new Bundle();
                        // The id goes into "authorid" as an int; type 8 uses the same key for
                        // VideoListActivity.
                        bundle.putInt("authorid", Integer.valueOf(authorid));
                        bundle.putInt("idIndex",10);
                        bundle.putString("title", kyxData.getTitle());
                        bundle.putString("comeform",comeFrom);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        if (activity != null)
                            activity.finish();
                    }else{
                        ToastUtils.show(R.string.edit_error);
                    }


                }else if (type.equals("8")) { // 公众号下面的指定分类视频列表
                    String[] uidStrs = actionStrs[1].split("=");
                    // Type 8 needs three pieces. For example, "type=8,uid=5,categoryid=7" gives
                    // authorid 5 and categoryid 7. With only two pieces, actionStrs[2] throws
                    // ArrayIndexOutOfBoundsException, which the catch toast handles instead of the
                    // else branch.
                    String[] categoryidStrs = actionStrs[2].split("=");
                    if(uidStrs != null && categoryidStrs != null && uidStrs.length > 1 && categoryidStrs.length >1){
                        if(activity!=null)
                            ((SplashActivity) activity).isFromService = false;
                        String authorid = uidStrs[1];
                        String categoryid = categoryidStrs[1];
                        intent.setClass(context, VideoListActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("title", kyxData.getTitle());
                        bundle.putInt("authorid", Integer.valueOf(authorid));
                        bundle.putInt("categoryid",Integer.valueOf(categoryid));
                        bundle.putString("comeform",comeFrom);
                        bundle.putInt("idIndex",1);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        if (activity != null)
                            activity.finish();
                    }else{
                        ToastUtils.show(R.string.edit_error);
                    }

                }else if(type.equals("9")){ // 跳转到指定公众号的页面

                    String [] tidStrs = actionStrs[1].split("=");
                    if(tidStrs != null && tidStrs.length > 1){
                        if(activity!=null)
                            ((SplashActivity) activity).isFromService = false;
                        String tid = tidStrs[1];
                        intent.setClass(context,CommonPersonPageActivity.class);
                        Bundle bundle = new Bundle();
                        // CommonPersonPageActivity gets the id as "tid" with idIndex 0; type 12
                        // reaches the same screen with a "url" extra and idIndex 1.
                        bundle.putInt("tid",Integer.valueOf(tid));
                        bundle.putString("title", kyxData.getTitle());
                        bundle.putInt("idIndex",0);
                        bundle.putString("comeform",comeFrom);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        if (activity != null)
                            activity.finish();

                    }else{
                        ToastUtils.show(R.string.edit_error);
                    }


                }else if(type.equals("11")){ // 跳转到专辑列表
                    // Type 11 reads no piece after the type, so "type=11" alone is enough;
                    // AlbumActivity receives only title and comeform.
                    if(activity!=null)
                        ((SplashActivity) activity).isFromService = false;
                    intent.setClass(context,AlbumActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("title", kyxData.getTitle());
                    bundle.putString("comeform",comeFrom);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                    if (activity != null)
                        activity.finish();

                }else if(type.equals("12")){//专辑链接跳转

                    // The whole second piece, including any key and its '=', is used as the URL
                    // without being split.
                    String albumUrl = actionStrs[1];
                    Bundle bundle = new Bundle();
                    // If TextUtils.isEmpty is true for the resolved type, the whole branch is
                    // skipped: nothing starts, the caller stays open and no toast is shown.
                    String albumType = UrlTypeResolver.getInstance().resolveType(albumUrl);

                    if(!TextUtils.isEmpty(albumType)){
                        if(activity!=null)
                            ((SplashActivity) activity).isFromService = false;
                        if(albumType.equals("1")){ // 利用VideoListActivity展示
                            intent.setClass(context,VideoListActivity.class);
                            bundle.putString("url",albumUrl);
                            bundle.putString("title", kyxData.getTitle());
                            bundle.putInt("idIndex",5);
                            bundle.putString("comeform",comeFrom);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if(albumType.equals("2")){ // 利用AlbumSecondActivity展示
                            intent.setClass(context,AlbumSecondActivity.class);
                            bundle.putInt("idIndex",12);
                            bundle.putString("title", kyxData.getTitle());
                            bundle.putString("comeform",comeFrom);
                            bundle.putString("url",albumUrl);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else if(albumType.equals("3")){ // 利用CommonPersonPageActivity展示
                            intent.setClass(context,CommonPersonPageActivity.class);
                            bundle.putString("url",albumUrl);
                            bundle.putString("title", kyxData.getTitle());
                            bundle.putInt("idIndex",1);
                            bundle.putString("comeform",comeFrom);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else { // 默认利用VideoListActivity展示
                            // Any non-empty type other than "1", "2" or "3" gets exactly the same
                            // Intent as "1": VideoListActivity with the URL and idIndex 5.
                            intent.setClass(context,VideoListActivity.class);
                            bundle.putString("url",albumUrl);
                            bundle.putString("title", kyxData.getTitle());
                            bundle.putInt("idIndex",5);
                            bundle.putString("comeform",comeFrom);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }

                        // Runs once, after whichever of the four starts ran.
                        if (activity != null)
                            activity.finish();
                    }

                }

            }

        } catch (Exception ex) {
            // The method then returns normally, so a caller cannot tell a failed dispatch from a
            // successful one.
            ToastUtils.show(R.string.edit_error);
            ex.printStackTrace();
        }
    }

    /**
     * 解析action参数
     *
     * @param action
     */
    public static KyxDaData parseAction(String action, Context context) {

        Gson gson = new Gson();
        KyxDaData kyxData = null;
        try {
            // Malformed JSON shows the edit_error toast and leaves kyxData null.
            kyxData = gson.fromJson(action, KyxDaData.class);
        } catch (JsonSyntaxException ex) {
            ToastUtils.show(R.string.edit_error);
        }
        // A null result is harmless to launch, because dispatchAction skips a null item.
        return kyxData;
    }

}
