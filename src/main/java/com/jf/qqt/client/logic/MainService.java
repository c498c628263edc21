/*
 * Screens queue ServiceRequests with addTask. The worker thread started in onCreate takes them one
 * at a time, builds the query in answer and fetchReply, and turns the reply into a result array.
 * That array is posted through a main-looper Handler, so every callback runs on the UI thread in
 * queue order. Login replies fill the static user and member fields, and fetchReply sends
 * currentUser and currentMobile with every later request. The queue is static, so requests added
 * while the service is not running wait until onCreate starts a worker.
 */
package com.jf.qqt.client.logic;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.jf.qqt.client.info.LocationInfo;
import com.jf.qqt.client.info.MobileInfo;
import com.jf.qqt.client.settings.AppState;
import com.jf.qqt.client.settings.NetworkUtil;
import com.jf.qqt.client.storage.AppPrefs;
import com.jf.qqt.client.ui.MessageDialogBuilder;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Sends the screens' requests to the account server one by one on a background thread and hands
 * each answer, {answer code, data}, to the request's callback on the UI thread; -100 when the
 * server could not be reached. The server's address is the manifest meta-data "qqt_server".
 * Wire format: GET server?code=N&user=..&mobile=..&param=value... (UTF-8, URL-encoded), answered
 * by text lines: the status first ("1" done, "2" not a custom phone, "-8001" refused, or a login
 * code), then the data records with their fields separated by ','.
 */
public class MainService extends Service implements Runnable {

    /**
     * Filled by login from the reply's member lines; null before a login and after a "999" reply.
     * removeStudent replaces the array rather than editing it.
     */
    public static MobileInfo[] students;
    /**
     * Always set together with currentMobile by selectStudent, and cleared with it by
     * removeStudent when that member goes.
     */
    public static MobileInfo currentStudent;
    /**
     * Sent as the "mobile" parameter of every request; left out of the URL while null.
     */
    public static String currentMobile;
    /**
     * The first field of the login reply's user line, sent as the "user" parameter of every
     * request.
     */
    public static String currentUser;
    public static String userId;
    public static String userName;

    /**
     * Unbounded, so add never blocks the calling screen; only the worker's take waits.
     */
    private static final LinkedBlockingQueue<ServiceRequest> tasks = new LinkedBlockingQueue<ServiceRequest>();
    /**
     * Kept in registration order and cleared only by logout, so a finished screen stays listed
     * until then.
     */
    private static final List<Activity> activities = new ArrayList<Activity>();
    /**
     * Both are set in onCreate before the worker starts, because answer and run use them on that
     * thread.
     */
    private static Context context;
    private static Handler handler;
    private Thread worker;

    /**
     * Requests are answered strictly in the order they were added, one at a time.
     */
    public static void addTask(ServiceRequest request) {
        tasks.add(request);
    }

    public static void registerActivity(Activity activity) {
        activities.add(activity);
    }

    /** The last registered screen of that class name, or null. */
    public static Activity findActivity(String simpleName) {
        // Searching from the end makes the most recently registered screen win when a class was
        // registered more than once.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getSimpleName().equals(simpleName)) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** The notice shown instead of a request while the network is down. */
    public static void showNetworkDialog(Activity activity) {
        new MessageDialogBuilder(activity).setTitle("温馨提示")
                .setMessage("　网络不可用，请检查网络设置后再试")
                .setPositiveButton("我知道了", new NoticeDismissListener()).create().show();
    }

    /** Finishes the registered screens and the given one, and stops the service. */
    public static void logout(Context ctx, Activity activity) {
        // Every registered screen is finished and the list emptied, so findActivity returns null
        // afterwards. Stopping the service runs onDestroy, which ends the worker. Requests still
        // queued remain in the static queue for the next start.
        for (Activity a : activities) {
            a.finish();
        }
        activities.clear();
        activity.finish();
        ctx.stopService(new Intent(ctx, MainService.class));
    }

    public static void selectStudent(String mobile) {
        // There is no break, so when two members share a mobile the later one becomes current.
        // With no match, or with students null, the selection is left as it was.
        for (int i = 0; students != null && i < students.length; i++) {
            if (students[i].getMobile().equals(mobile)) {
                currentStudent = students[i];
                currentMobile = mobile;
            }
        }
    }

    public static void renameStudent(String mobile, String name) {
        // Every member with that mobile is relabelled. currentStudent is one of these objects, so
        // it shows the new label too.
        for (int i = 0; students != null && i < students.length; i++) {
            if (students[i].getMobile().equals(mobile)) {
                students[i].setLabel(name);
            }
        }
    }

    public static void removeStudent(String mobile) {
        if (students == null) {
            return;
        }
        // The array is rebuilt without the matching members. With mobile null, nothing matches and
        // the array keeps all its entries.
        List<MobileInfo> rest = new ArrayList<MobileInfo>();
        for (MobileInfo student : students) {
            if (!student.getMobile().equals(mobile)) {
                rest.add(student);
            }
        }
        students = rest.toArray(new MobileInfo[rest.size()]);
        // The selection is cleared only when the removed mobile was the current one, so later
        // requests stop sending it.
        if (mobile != null && mobile.equals(currentMobile)) {
            currentStudent = null;
            currentMobile = null;
        }
    }

    /**
     * The server's reply to code with the params, the current user and member added, or null
     * when it can't be reached.
     */
    public static String fetchReply(Context ctx, Object code, Map params) {
        // The LinkedHashMap keeps insertion order, so the URL lists code, user and mobile first,
        // then the params. A param with the same key replaces the value but keeps the earlier
        // position. Example: a login's "user" param replaces currentUser while still following
        // "code".
        Map<Object, Object> query = new LinkedHashMap<Object, Object>();
        query.put("code", code);
        query.put("user", currentUser);
        query.put("mobile", currentMobile);
        if (params != null) {
            query.putAll(params);
        }
        String url = null;
        try {
            // Any exception while reading the meta-data or encoding a value returns null, the same
            // result as an unreachable server.
            url = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("qqt_server");
            String separator = "?";
            for (Map.Entry<Object, Object> entry : query.entrySet()) {
                // Null values are skipped, and the separator only becomes '&' after the first
                // written pair. Example: code 1, user "u" and mobile null give "?code=1&user=u".
                if (entry.getValue() != null) {
                    url += separator + entry.getKey() + "="
                            + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8");
                    separator = "&";
                }
            }
        } catch (Exception e) {
            Log.e("qqt", "server address", e);
            return null;
        }
        return NetworkUtil.fetch(url);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // context and handler must be set before the worker starts, since answer uses the former
        // and run the latter.
        context = getApplicationContext();
        handler = new Handler(Looper.getMainLooper());
        worker = new Thread(this);
        worker.start();
    }

    @Override
    public void onDestroy() {
        // A worker waiting in take throws at once. A busy worker finishes and posts its current
        // answer, and the kept interrupt flag then makes the next take throw.
        worker.interrupt();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binding is offered; the service only runs while started.
        return null;
    }

    public void run() {
        try {
            while (true) {
                ServiceRequest request = tasks.take();
                Object[] result = answer(request);
                // The Handler is tied to the main looper, so the listener never runs on this
                // worker thread.
                handler.post(new AnswerRunnable(request, result));
            }
        } catch (InterruptedException e) {
            Log.d("qqt", "service stopped");
        }
    }

    /**
     * Works out the query for the request's code, fetches the reply, and shapes it into {answer
     * code, data} according to that code.
     */
    private Object[] answer(ServiceRequest request) {
        int code = request.getCode();
        Map params = request.getParams();
        // Codes 6 and 27 are the login requests. For 27 the request's params are copied, so its
        // own map is never changed, while 6 starts from an empty map. Both add the app's version.
        if (code == 6 || code == 27) {
            params = code == 27 ? new HashMap(params) : new HashMap();
            // On the auto-login network the device id is sent and no stored password is read.
            if (code == 6 && AppState.networkType == NetworkUtil.AUTO_LOGIN_NETWORK) {
                // The operator's gateway names the caller; the device id stands for it here.
                params.put("imei", NetworkUtil.getImei(context));
            } else if (code == 6) {
                // login[0] is null when no login was saved. The null "user" param then replaces
                // currentUser and is skipped, so the URL carries no user at all.
                String[] login = AppPrefs.getLogin(context);
                params.put("user", login[0]);
                params.put("pass", login[1]);
            }
            try {
                params.put("version", context.getPackageManager()
                        .getPackageInfo(context.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // The request is still sent, just without the version.
                Log.e("qqt", "version", e);
            }
        }
        String reply = fetchReply(context, code, params);
        Log.d("qqt", "request " + code + " reply " + reply);
        if (reply == null) {
            if (code == 6 || code == 27) {
                // Clearing the result code lets the login screens tell "no answer" apart from a
                // refusal.
                AppState.loginResultCode = null;
            }
            return new Object[]{-100, null};
        }
        // The status is the first line and data is everything after the first newline. Example:
        // "1\nabc\ndef" gives status "1" and data "abc\ndef"; a reply without a newline gives data
        // "".
        String[] lines = reply.split("\n");
        String status = lines[0];
        boolean done = "1".equals(status);
        String data = reply.indexOf('\n') < 0 ? "" : reply.substring(reply.indexOf('\n') + 1);
        // result[0] depends on the code: most requests answer 1, and some answer 2, 3, 17, 18 or
        // echo their own code. Only codes 1, 2, 17, 10, 12 and 4 read the lines after the status,
        // and only when it is "1".
        switch (code) {
            case 6:
            case 27:
                return login(status, lines);
            case 1:
                // When the status is not "1", the status text itself is given to LocationInfo
                // instead of a location line.
                return new Object[]{1, new LocationInfo(done ? lines[1] : status)};
            case 2:
                // Timer and track lists come back empty on any status other than "1", so the
                // screen can still show a list.
                return new Object[]{1, done ? timerRows(lines) : new ArrayList()};
            case 17:
                return new Object[]{2, done ? trackRows(lines) : new ArrayList()};
            case 10:
                return new Object[]{1, done ? lines[1].split(",") : new String[]{status}};
            case 12:
                return new Object[]{1, done ? data : status};
            case 4:
                // Unlike the others, a refusal here is reported as -100, exactly as if the server
                // were unreachable.
                return done ? new Object[]{1, lines[1].split(",")} : new Object[]{-100, null};
            case 26:
                // These codes hand the raw status to the screen, which reads it according to the
                // request.
                return new Object[]{17, status};
            case 25:
                return new Object[]{18, status};
            case 15:
            case 16:
                return new Object[]{code, status};
            case 7:
            case 5:
            case 11:
            case 14:
                return new Object[]{2, status};
            case 13:
                return new Object[]{3, status};
            default:
                return new Object[]{1, status};
        }
    }

    /** Lines: status, then "number,userId,userName", the newer version's address or "", members. */
    private Object[] login(String status, String[] lines) {
        // Stored for every reply, refusals included, so the screens can show why the login failed.
        AppState.loginResultCode = status;
        if (!"1".equals(status) && !"999".equals(status)) {
            return new Object[]{-100, null};
        }
        // This needs a second line with at least three fields; e.g. "42,7,Ann" sets currentUser
        // "42", userId "7" and userName "Ann".
        String[] user = lines[1].split(",");
        currentUser = user[0];
        userId = user[1];
        userName = user[2];
        // An empty or missing third line means no newer version, so downloadUrl is null and
        // hasNewVersion false.
        AppState.downloadUrl = lines.length > 2 && lines[2].length() > 0 ? lines[2] : null;
        AppState.hasNewVersion = AppState.downloadUrl != null;
        // With "999" the user fields and the version are kept, but the member list is dropped and
        // the screens get -100.
        if ("999".equals(status)) {
            students = null;
            return new Object[]{-100, null};
        }
        // Members start at the fourth line. Example: a five-line reply gives two members, and a
        // three-line reply an empty array.
        students = new MobileInfo[lines.length - 3];
        for (int i = 3; i < lines.length; i++) {
            students[i - 3] = new MobileInfo(lines[i]);
        }
        return new Object[]{1, students};
    }

    /** Lines "id,weekday code,HH:mm" to rows id, weekday, tigger and weekdays (the days' text). */
    private static List timerRows(String[] lines) {
        // Indexed by weekday digit minus '1', so "1" is Monday and "7" Sunday.
        String[] days = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // Starts at 1 to skip the status line.
        for (int i = 1; i < lines.length; i++) {
            String[] f = lines[i].split(",");
            String text = "";
            // "0", "8" and "9" are the every-day, Monday-to-Friday and weekend codes. Any other
            // code is read digit by digit, e.g. "135" becomes 周一、周三、周五.
            if ("0".equals(f[1])) {
                text = "每天";
            } else if ("8".equals(f[1])) {
                text = "周一至周五";
            } else if ("9".equals(f[1])) {
                text = "周六、周日";
            } else {
                for (int d = 0; d < f[1].length(); d++) {
                    text += (text.length() > 0 ? "、" : "") + days[f[1].charAt(d) - '1'];
                }
            }
            HashMap<String, String> row = new HashMap<String, String>();
            row.put("id", f[0]);
            row.put("weekday", f[1]);
            // The key is spelled "tigger" and holds the third field, the HH:mm time.
            row.put("tigger", f[2]);
            row.put("weekdays", text);
            rows.add(row);
        }
        return rows;
    }

    /** Lines "time,location,x,y" to rows time, location and xy ("x,y"). */
    private static List trackRows(String[] lines) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (int i = 1; i < lines.length; i++) {
            String[] f = lines[i].split(",");
            HashMap<String, String> row = new HashMap<String, String>();
            row.put("time", f[0]);
            row.put("location", f[1]);
            // The x and y fields are joined again into one "x,y" value.
            row.put("xy", f[2] + "," + f[3]);
            rows.add(row);
        }
        return rows;
    }
}
