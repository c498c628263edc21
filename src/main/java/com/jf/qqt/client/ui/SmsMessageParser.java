/*
 * Classifies incoming SMS by sender and body text so callers can tell whether a message is one of
 * the replies the app handles. handleSms is the entry point: a sender starting with 10086 is
 * checked against the long reply table in isActionResponse, and the exact sender 10658616 goes to
 * handleAccountSms. handleAccountSms may extract a login and a password from the body, store them
 * through AppPrefs and set MainService.currentUser. isKnownMessage is a separate test that ignores
 * the sender and covers a smaller set of phrases and codes. All matching is plain indexOf on fixed
 * escaped phrases, so any change in the incoming wording stops a match.
 */
package com.jf.qqt.client.ui;

import android.content.Context;

import com.jf.qqt.client.logic.MainService;
import com.jf.qqt.client.storage.AppPrefs;

/**
 * Holds only static helpers. The only state it touches is the static MainService.currentUser and
 * the preferences written by AppPrefs.saveLogin.
 */
public class SmsMessageParser {
    /**
     * Returns the text strictly between the first begin and the next end, or null when either
     * marker is missing. Example: for str "id=[42];" with begin "[" and end "]", beginIndex is 3
     * and endIndex is 6, so the result is substring(4, 6) = "42".
     */
    public static String substringBetween(String str, String begin, String end) {
        int beginIndex = str.indexOf(begin);
        // The end search starts where begin starts, not after it, so end must not occur inside
        // begin; otherwise endIndex falls before the shifted beginIndex and substring throws. When
        // begin is absent, indexOf from -1 searches from 0, and the check below discards the
        // result.
        int endIndex = str.indexOf(end, beginIndex);
        if (beginIndex >= 0 && endIndex >= 0) {
            // Skipping past begin keeps the begin marker itself out of the returned text.
            beginIndex += begin.length();
            return str.substring(beginIndex, endIndex);
        } else {
            return null;
        }

    }

    /**
     * Returns true only when both the sender and the body match a handled reply; any other sender
     * yields false without the body being read. Neither address nor body is null-checked before
     * use.
     */
    public static boolean handleSms(Context context, SmsMessageInfo smsMessage) {
        boolean result = false;
        String address = smsMessage.address;
        // startsWith lets any longer sender that begins with 10086 through, while the account
        // sender below must match exactly. A 10086-prefixed message that is not a listed reply
        // drops into the else branch, fails the equals test and returns false.
        if ((address.startsWith("10086")) && isActionResponse(smsMessage)) {
            result = true;
        } else {
            // Exact comparison: a sender such as 106586160 does not reach handleAccountSms.
            if (address.equals("10658616")) {
                result = handleAccountSms(context, smsMessage);
            }
        }
        return result;
    }

    /**
     * Returns true when the body passes any of five phrase tests or equals one of the codes 11,
     * 12, 33, 111 or 26; the sender is never looked at. The phrase tests reuse the same escaped
     * phrases that isActionResponse checks for codes 11, 12, 33 and 26, and that handleAccountSms
     * checks for 111.
     */
    public static boolean isKnownMessage(SmsMessageInfo smsMessage) {
        boolean known = false;
        String body = smsMessage.body;
        // Codes are compared against the whole body, so "11" matches but "11" followed by a space
        // does not. The thresholds differ between tests: > 0 needs the phrase to start after the
        // first character, while >= 0 also accepts it at position 0.
        if (((body.indexOf("\u5c06\u4e3a\u60a8\u514d\u8d39\u8d60\u9001\u4eb2\u60c5\u901a\u76d1\u62a4\u670d\u52a1") > 0) && (body
                .indexOf("\u56de\u590dY\u786e\u8ba4\u8ba2\u5236") > 0))
                || "11".equals(body)
                || ((body.indexOf("\u60a8\u5c06\u5b9a\u5236\u4e2d\u56fd\u79fb\u52a8\u4eb2\u60c5\u901a\u4e1a\u52a1") >= 0) && (body
                .indexOf("\u56de\u590dY\u786e\u8ba4\u8ba2\u5236") >= 0))
                || "12".equals(body)
                || ((body.indexOf("\u60a8\u5c06\u53d6\u6d88\u4e2d\u56fd\u79fb\u52a8\u4eb2\u60c5\u901a\u4e1a\u52a1") >= 0) && (body
                .indexOf("\u56de\u590dY\u786e\u8ba4\u53d6\u6d88") > 0))
                || "33".equals(body)
                || ((body.indexOf("\u5c0a\u656c\u7684\u7528\u6237\uff0c\u60a8\u767b\u5f55\u4eb2\u60c5\u901a\u7f51\u7ad9\u548c\u624b\u673a\u5ba2\u6237\u7aef\u8f6f\u4ef6\u7684\u521d\u59cb\u5bc6\u7801\u4e3a") >= 0))
                || "111".equals(body)
                || ((body.indexOf("\u5c0a\u656c\u7684\u7528\u6237\uff0c\u60a8\u5c1a\u672a\u5b9a\u5236\u4eb2\u60c5\u901a\u4e1a\u52a1") >= 0) && (body
                .indexOf("\u8bf710\u5206\u949f\u540e\u518d\u8fdb\u884c\u6dfb\u52a0\u526f\u5361\u64cd\u4f5c") >= 0))
                || "26".equals(body)
        ) {
            known = true;
        }
        return known;
    }

    /**
     * Returns true when the body contains the first phrase, equals "111", contains the success
     * phrase in the innermost test, or equals "222". When the body contains both the marker before
     * the login and the closing marker, it stores the extracted credentials and returns false.
     */
    private static boolean handleAccountSms(Context context,
                                            SmsMessageInfo smsMessage) {
        boolean result = false;
        String body = smsMessage.body;
        // Only bodies that lack the first phrase and are not "111" are examined further; all other
        // bodies go to the else branch, which returns true without saving anything.
        if ((body
                .indexOf("\u5c0a\u656c\u7684\u7528\u6237\uff0c\u60a8\u767b\u5f55\u4eb2\u60c5\u901a\u7f51\u7ad9\u548c\u624b\u673a\u5ba2\u6237\u7aef\u8f6f\u4ef6\u7684\u521d\u59cb\u5bc6\u7801\u4e3a") < 0)
                && (!"111".equals(body))) {
            // This test is the negation of "contains both the login start marker and the closing
            // marker", so credentials are extracted only when both are present. Example: body
            // "222" contains neither, enters this branch and returns true through the equals
            // check.
            if ((body
                    .indexOf("\u5c0a\u656c\u7684\u5ba2\u6237\uff0c\u60a8\u767b\u5f55\u4eb2\u60c5\u901a\u5ba2\u6237\u7aef\u8f6f\u4ef6\u548c\u7f51\u7ad9\u7684\u8d26\u53f7\u4e3a") < 0) || (body
                    .indexOf("\uff0c\u8bf7\u59a5\u5584\u4fdd\u7ba1\u597d\u5bc6\u7801\uff0c\u4e0d\u8981\u5c06\u5bc6\u7801\u544a\u8bc9\u4ed6\u4eba\u3002") < 0)) {
                if ((body
                        .indexOf("\u5c0a\u656c\u7684\u7528\u6237\uff0c\u60a8\u5df2\u6210\u529f\u6dfb\u52a0\u526f\u5361") >= 0)
                        || ("222".equals(body))) {
                    result = true;
                }
            } else {
                // 从短信中提取账号和密码并保存
                String login = substringBetween(
                        body,
                        "\u5c0a\u656c\u7684\u5ba2\u6237\uff0c\u60a8\u767b\u5f55\u4eb2\u60c5\u901a\u5ba2\u6237\u7aef\u8f6f\u4ef6\u548c\u7f51\u7ad9\u7684\u8d26\u53f7\u4e3a",
                        "\uff0c\u5bc6\u7801\u4e3a");
                // Both values depend on the same middle marker. If that marker is missing, login
                // and password are both null and are still passed to saveLogin.
                String password = substringBetween(
                        body,
                        "\uff0c\u5bc6\u7801\u4e3a",
                        "\uff0c\u8bf7\u59a5\u5584\u4fdd\u7ba1\u597d\u5bc6\u7801\uff0c\u4e0d\u8981\u5c06\u5bc6\u7801\u544a\u8bc9\u4ed6\u4eba\u3002");
                // The value "1" is passed as given. result stays false on this path, so a message
                // that yields credentials makes handleSms return false.
                AppPrefs.saveLogin(context, login, password, "1");
                // currentUser is filled only while it is unset, so an existing user is never
                // replaced, whereas the saved login in preferences is overwritten on every such
                // message.
                if ((MainService.currentUser == null) && (login != null)) {
                    MainService.currentUser = login;
                }
            }
        } else {
            result = true;
        }
        return result;
    }

    // 短信内容匹配任一已知回复时返回true
    private static boolean isActionResponse(SmsMessageInfo smsMessage) {
        // Starts as true so every matching branch can stay empty; only the final else sets it to
        // false.
        boolean result = true;
        String body = smsMessage.body;
        // Every branch accepts either its phrase test or one bare code, and the codes run from 11
        // to 37 in order. Since all matches give the same result, the order only affects how soon
        // the chain stops. Because && binds tighter than ||, the branch for code 31 requires all
        // three of its phrase tests together or the exact body "31".
        if (((body.indexOf("\u5c06\u4e3a\u60a8\u514d\u8d39\u8d60\u9001\u4eb2\u60c5\u901a\u76d1\u62a4\u670d\u52a1") > 0) && (body
                .indexOf("\u56de\u590dY\u786e\u8ba4\u8ba2\u5236") > 0))
                || "11".equals(body)) {
            // 将为您免费赠送亲情通监护服务……回复Y确认订制
        } else if (((body
                .indexOf("\u60a8\u5c06\u5b9a\u5236\u4e2d\u56fd\u79fb\u52a8\u4eb2\u60c5\u901a\u4e1a\u52a1") >= 0) && (body
                .indexOf("\u56de\u590dY\u786e\u8ba4\u8ba2\u5236") >= 0))
                || "12".equals(body)) {
            // 您将定制中国移动亲情通业务……回复Y确认订制
        } else if (((body
                .indexOf("\u60a8\u5df2\u5b9a\u5236\u4e2d\u56fd\u79fb\u52a8\u4eb2\u60c5\u901a\u4e1a\u52a1") >= 0) && (body
                .indexOf("\u65e0\u9700\u91cd\u590d\u529e\u7406") > 0))
                || "13".equals(body)) {
            // 您已定制中国移动亲情通业务，无需重复办理。
        } else if (((body
                .indexOf("\u60a8\u5df2\u6210\u529f\u5b9a\u5236\u4e2d\u56fd\u79fb\u52a8\u4eb2\u60c5\u901a\u76d1\u62a4\u670d\u52a1\u4e1a\u52a1") > 0))
                || "14".equals(body)) {
            // 您已成功定制中国移动亲情通监护服务业务
        } else if (((body
                .indexOf("\u60a8\u5df2\u6210\u529f\u5b9a\u5236\u4e2d\u56fd\u79fb\u52a8\u4eb2\u60c5\u901a\u4e1a\u52a1") > 0))
                || "15".equals(body)) {
            // 您已成功定制中国移动亲情通业务。
        } else if (((body
                .indexOf("\u60a8\u5df2\u6210\u529f\u8ba2\u8d2d\u7531\u4e2d\u56fd\u79fb\u52a8\u516c\u53f8\u63d0\u4f9b\u7684\u4eb2\u60c5\u901a\u77ed\u4fe1\u5305\u6708\u4e1a\u52a1\u4e1a\u52a1") > 0))
                || "16".equals(body)) {
            // 您已成功订购由中国移动公司提供的亲情通短信包月业务。
        } else if (((body
                .indexOf("\u60a8\u5df2\u6210\u529f\u8ba2\u8d2d\u7531\u4e2d\u56fd\u79fb\u52a8\u516c\u53f8\u63d0\u4f9b\u7684\u4eb2\u60c5\u901a\u76d1\u62a4\u670d\u52a1\u4e1a\u52a1") > 0))
                || "17".equals(body)) {
            // 您已成功订购由中国移动公司提供的亲情通监护服务业务
        } else if (((body
                .indexOf("\u5c0a\u656c\u7684\u7528\u6237\uff0c\u60a8\u7684\u529e\u7406\u8bf7\u6c42\u5df2\u6210\u529f\u53d7\u7406\uff0c\u5f85\u526f\u5361\u6388\u6743\u786e\u8ba4\u540e") >= 0))
                || "18".equals(body)) {
            // 尊敬的用户，您的办理请求已成功受理，待副卡授权确认后
        } else if (((body
                .indexOf("\u5c0a\u656c\u7684\u7528\u6237\uff0c\u7531\u4e8e\u7cfb\u7edf\u539f\u56e0\uff0c\u60a8\u672a\u80fd\u6210\u529f\u5b9a\u5236\u4eb2\u60c5\u901a\u4e1a\u52a1\u3002\u91cd\u65b0\u529e\u7406\u8bf7\u56de\u590dBLQQT\u3002\u4e2d\u56fd\u79fb\u52a8") >= 0))
                || "19".equals(body)) {
            // 尊敬的用户，由于系统原因，您未能成功定制亲情通业务。重新办理请回复BLQQT。中国移动
        } else if (((body
                .indexOf("\u5c0a\u656c\u7684\u7528\u6237\uff0c\u7531\u4e8e\u7cfb\u7edf\u539f\u56e0\uff0c\u60a8\u672a\u80fd\u6210\u529f\u6dfb\u52a0\u526f\u5361") >= 0))
                || "20".equals(body)) {
            // 尊敬的用户，由于系统原因，您未能成功添加副卡。
        } else if (((body
                .indexOf("\u5c0a\u656c\u7684\u5ba2\u6237\uff1a\u5bf9\u4e0d\u8d77\uff0c\u77ed\u4fe1\u670d\u52a1\u5385\u7cfb\u7edf\u7e41\u5fd9\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5\u3002") >= 0))
                || "21".equals(body)) {
            // 尊敬的客户：对不起，短信服务厅系统繁忙，请稍后再试。
        } else if (((body
                .indexOf("\u5c0a\u656c\u7684\u7528\u6237\uff0c\u60a8\u6dfb\u52a0\u7684\u526f\u5361") >= 0) && (body
                .indexOf("\u5df2\u5b9a\u5236\u4eb2\u60c5\u901a\u4e3b\u53f7\u4e1a\u52a1\uff0c\u65e0\u6cd5\u529e\u7406") > 0))
                || "22".equals(body)) {
            // 尊敬的用户，您添加的副卡****已定制亲情通主号业务，无法办理。
        } else if (((body
                .indexOf("\u7528\u6237\u5df2\u6210\u529f\u4e3a\u60a8\u8d60\u9001\u7531\u4e2d\u56fd\u79fb\u52a8\u63d0\u4f9b\u7684\u4eb2\u60c5\u901a") >= 0) && (body
                .indexOf("\u4fe1\u606f\u8d39\u5bf9\u65b9\u5df2\u4ed8") >= 0))
                || "23".equals(body)) {
            // 用户已成功为您赠送由中国移动提供的亲情通****信息费对方已付
        } else if (((body
                .indexOf("\u8d60\u9001\u7531\u4e2d\u56fd\u79fb\u52a8\u63d0\u4f9b\u7684\u4eb2\u60c5\u901a") >= 0))
                || "24".equals(body)) {
            // 赠送由中国移动提供的亲情通
        } else if (((body
                .indexOf("\u5c0a\u656c\u7684\u7528\u6237\uff0c\u60a8\u5df2\u6210\u529f\u53d6\u6d88\u526f\u5361") >= 0) && (body
                .indexOf("\uff0c\u6dfb\u52a0\u526f\u5361\u8bf7\u56de\u590d") >= 0))
                || "25".equals(body)) {
            // 尊敬的用户，您已成功取消副卡****，添加副卡请回复****
        } else if (((body
                .indexOf("\u5c0a\u656c\u7684\u7528\u6237\uff0c\u60a8\u5c1a\u672a\u5b9a\u5236\u4eb2\u60c5\u901a\u4e1a\u52a1") >= 0) && (body
                .indexOf("\u8bf710\u5206\u949f\u540e\u518d\u8fdb\u884c\u6dfb\u52a0\u526f\u5361\u64cd\u4f5c") >= 0))
                || "26".equals(body)) {
            // 尊敬的用户，您尚未定制亲情通业务……请10分钟后再进行添加副卡操作
        } else if (((body
                .indexOf("\u5c0a\u656c\u7684\u7528\u6237\uff0c\u60a8\u6dfb\u52a0\u7684\u526f\u5361") >= 0) && (body
                .indexOf("\u672a\u6388\u6743\u60a8\u7684\u5b9a\u4f4d\u8bf7\u6c42") >= 0))
                || "27".equals(body)) {
            // 尊敬的用户，您添加的副卡****未授权您的定位请求
        } else if (((body
                .indexOf("\u5c0a\u656c\u7684\u7528\u6237\uff0c\u60a8\u6dfb\u52a0\u7684\u526f\u5361") >= 0)
                && (body.indexOf("\u5df2\u8fbe\u5230\u76d1\u62a4\u4eba\u4e0a\u9650") >= 0) && (body
                .indexOf("JSQQT") >= 0))
                || "28".equals(body)) {
            // 尊敬的用户，您添加的副卡****已达到监护人上限……JSQQT
        } else if (((body
                .indexOf("\u60a8\u5df2\u5b9a\u5236\u4e86\u4e2d\u56fd\u79fb\u52a8\u7684\u4eb2\u60c5\u901a\u77ed\u4fe1\u5305\u6708\u4e1a\u52a1") >= 0) && (body
                .indexOf("\u65e0\u9700\u91cd\u590d\u8ba2\u8d2d") >= 0))
                || "29".equals(body)) {
            // 您已定制了中国移动的亲情通短信包月业务，无需重复订购。
        } else if (((body.indexOf("\u60a8\u6dfb\u52a0\u7684\u526f\u5361") >= 0) &&
                (body.indexOf("\u5df2\u5b9a\u5236\u4eb2\u60c5\u901a\u4e3b\u53f7\u4e1a\u52a1") >= 0) && (body
                .indexOf("\u65e0\u6cd5\u529e\u7406") >= 0))
                || "30".equals(body)) {
            // 您添加的副卡****已定制亲情通主号业务，无法办理
        } else if (((body.indexOf("\u526f\u5361") >= 0) && (body.indexOf("\u5f53\u524d\u6b63\u88ab\u60a8\u76d1\u62a4") > 0))
                && (body.indexOf("\u65e0\u9700\u91cd\u590d\u529e\u7406") > 0)
                || "31".equals(body)) {
            // 副卡*****，当前正被您监护，无需重复办理
        } else if (((body
                .indexOf("\u5728\u6b64\u4e4b\u524d\u60a8\u5df2\u5b9a\u5236\u4e86\u4e2d\u56fd\u79fb\u52a8\u7684\u4eb2\u60c5\u901a\u76d1\u62a4\u670d\u52a1\u4e1a\u52a1") >= 0))
                || "32".equals(body)) {
            // 在此之前您已定制了中国移动的亲情通监护服务业务
        } else if (((body
                .indexOf("\u60a8\u5c06\u53d6\u6d88\u4e2d\u56fd\u79fb\u52a8\u4eb2\u60c5\u901a\u4e1a\u52a1") >= 0) && (body
                .indexOf("\u56de\u590dY\u786e\u8ba4\u53d6\u6d88") > 0))
                || "33".equals(body)) {
            // 您将取消中国移动亲情通业务……回复Y确认取消
        } else if (((body
                .indexOf("\u60a8\u5df2\u6210\u529f\u9000\u8ba2\u4eb2\u60c5\u901a\u4e1a\u52a1") >= 0) && (body
                .indexOf("\u529e\u7406\u4e1a\u52a1\u8bf7\u56de\u590dBLQQT") > 0))
                || "34".equals(body)) {
            // 您已成功退订亲情通业务，办理业务请回复BLQQT
        } else if (((body
                .indexOf("\u60a8\u5df2\u6210\u529f\u53d6\u6d88\u7531\u4e2d\u56fd\u79fb\u52a8\u516c\u53f8\u63d0\u4f9b\u7684\u4eb2\u60c5\u901a\u76d1\u62a4\u670d\u52a1\u4e1a\u52a1") >= 0))
                || "35".equals(body)) {
            // 您已成功取消由中国移动公司提供的亲情通监护服务业务
        } else if (((body
                .indexOf("\u5c0a\u656c\u7684\u5ba2\u6237\uff0c\u60a8\u6dfb\u52a0\u7684\u526f\u5361") >= 0) && (body
                .indexOf("\u72b6\u6001\u4e0d\u6b63\u5e38") >= 0))
                || "36".equals(body)) {
            // 尊敬的客户，您添加的副卡****状态不正常
        } else if (((body
                .indexOf("\u60a8\u5df2\u662f\u4eb2\u60c5\u901a\u526f\u5361\u7528\u6237\uff0c\u65e0\u9700\u5b9a\u5236\u672c\u4e1a\u52a1\u3002\u4e86\u89e3\u4eb2\u60c5\u901a\u4e1a\u52a1\u8bf7\u56de\u590dJSQQT") >= 0))
                || "37".equals(body)) {
            // 您已是亲情通副卡用户，无需定制本业务。了解亲情通业务请回复JSQQT
        } else {
            // Reached only when no branch matched, including any code outside 11 to 37, such as
            // "38" or "111".
            result = false;
        }
        return result;
    }
}
