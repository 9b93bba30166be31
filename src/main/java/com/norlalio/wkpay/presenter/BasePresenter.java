/*
 * Keeps the view a presenter drives and builds the signing fields that every request map starts
 * with. attach stores the view and dettach sets it back to null, so a reply that arrives after
 * dettach finds no view. singMap returns an insertion-ordered map holding a random index, a
 * timestamp, an AES-encrypted code built from both, and a fixed partner id. getSing turns the
 * values of such a map, in order, into an uppercase MD5 signature.
 */
package com.norlalio.wkpay.presenter;

import android.content.Context;

import com.norlalio.wkpay.utill.Md5Utils;
import com.norlalio.wkpay.utill.MyAES;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class BasePresenter<T> {
    public T              mView;
    public Context        context;

    public void attach(T mView) {
        this.mView = mView;
    }

    public void dettach() {
        mView = null;
    }

    private final String SECSER[] = { "SECRET_PLACEHOLDER_0", "SECRET_PLACEHOLDER_1", "SECRET_PLACEHOLDER_2", "SECRET_PLACEHOLDER_3" };

    /**
     * Only the values are joined, in the map's iteration order, and keys are ignored, so two maps
     * with the same values in the same order sign alike. For example, values 2, "1700", "x" become
     * "21700x" before the salt is appended. A null map returns null.
     */
    protected String getSing(Map<String, Object> map) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        String message = null;
        if (map != null) {
            Iterator<String> iterator = map.keySet().iterator();
            String str = "";
            while (iterator.hasNext()) {
                str += map.get(iterator.next());
            }
            message = Md5Utils.encode(str + "SIGN_SALT_PLACEHOLDER").toUpperCase();
        }
        return message;
    }

    /**
     * 随机数
     *
     * @return 0 到 3 之间的随机整数
     */
    private int getRandom() {
        // Math.random() is in [0, 1), so multiplying by 4 and truncating gives 0 to 3, which is
        // always a valid index into the four SECSER entries.
        return (int) (Math.random() * 4);
    }

    protected Map<String, Object> singMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        int random = getRandom();
        String rectime = System.currentTimeMillis() + "";
        map.put("recnum", random);
        map.put("rectime", rectime);
        // The code joins a fixed prefix, the SECSER entry chosen by recnum, and the same rectime
        // put in the map, separated by "*". If encryption throws, the map has no "reccode" key.
        String reccode = "SECRET_PREFIX_PLACEHOLDER*" + SECSER[random] + "*" + rectime;
        try {
            map.put("reccode", MyAES.Encrypt(reccode));
        } catch (Exception e) {
            e.printStackTrace();
        }
        map.put("partnerId", 8);
        return map;
    }
}
