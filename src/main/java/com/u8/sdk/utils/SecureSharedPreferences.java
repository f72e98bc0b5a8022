/*
 * Stores key/value pairs in a private SharedPreferences file. String values go through AES with a
 * key built from a set key or the app key, while ints, floats, longs, booleans and string sets are
 * written as they are. One shared instance is created lazily, and its constructor opens the file
 * and derives the key into static fields, so setKey must be called before the first getInstance
 * for that key to take effect. put encrypts and Base64-encodes, and get reverses this, falling
 * back to the default on any failure.
 */
package com.u8.sdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.u8.sdk.U8SDK;

import java.security.Key;
import java.util.Arrays;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecureSharedPreferences {

    private static final String PREF_NAME = "U8SecurePreferences";
    private static final String ALGORITHM = "AES";
    /**
     * Static, so every instance uses the key derived by the most recent constructor call.
     */
    private static Key secretKey;
    private static SharedPreferences preferences;

    private static SecureSharedPreferences instance;
    public static SecureSharedPreferences getInstance(){
        return getInstance(U8SDK.getInstance().getContext());
    }
    /**
     * Not synchronized; the first call's context decides the file, and contexts passed on later
     * calls are ignored.
     */
    public static SecureSharedPreferences getInstance(Context context){
        if(instance==null){
            instance=new SecureSharedPreferences(context);
        }
        return instance;
    }
    /**
     * Read only while an instance is being constructed, so changing it afterwards does not
     * re-derive secretKey.
     */
    private static String key;
    public static void setKey(String key){
        SecureSharedPreferences.key=key;
    }
    public SecureSharedPreferences(){
        new SecureSharedPreferences(U8SDK.getInstance().getContext());
    }
    public SecureSharedPreferences(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        secretKey = generateKey();
    }

    private Key generateKey() {
        // Falls back to the app key when no explicit key has been set
        String key= (this.key==null)?(U8SDK.getInstance().getSDKParams().getAppKey()):this.key;

        // Pads with zero bytes or truncates to exactly 16 bytes, an AES-128 key: a 3-byte key
        // "abc" gets 13 zero bytes appended, and a 20-byte key loses its last 4. The bytes come
        // from the platform default charset.
        byte[] keyBytes = Arrays.copyOf(key.getBytes(), 16);
        return new SecretKeySpec(keyBytes, ALGORITHM);
    }

    private String encrypt(String value) {
        try {
            // Plain "AES" leaves mode and padding to the provider default, and decrypt resolves
            // the same transformation name.
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            byte[] encryptedValue = cipher.doFinal(value.getBytes());
            // On any cipher failure the stack trace is printed and null is returned, and put then
            // stores that null through putString.
            return Base64.encode(encryptedValue);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * A null object maps to the empty string without encryption; any other value is encrypted as
     * its String.valueOf text.
     */
    private String encrypt(Object v){
        if(v==null){
            return "";
        }
        return encrypt(String.valueOf(v));
    }
    private String encrypt(int v){
        return encrypt(String.valueOf(v));
    }
    private String encrypt(boolean v){
        return encrypt(String.valueOf(v));
    }
    private String encrypt(float v){
        return encrypt(String.valueOf(v));
    }
    private String encrypt(double v){
        return encrypt(String.valueOf(v));
    }

    private String decrypt(String encryptedValue) {
        String result=null;
        try {
            byte[] decrypte64 = Base64.decode(encryptedValue);
            Cipher cipher = Cipher.getInstance(ALGORITHM);
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            byte[] decryptedValue = cipher.doFinal(decrypte64);
            result=new String(decryptedValue);
        } catch (Exception e) {
            // A null result here makes get return its default, so a wrong key or corrupted data
            // reads the same as a missing entry.
            Logger.e(e.getStackTrace());
        }
        return result;
    }

    public void put(String key, String value) {
        String encryptedValue = encrypt(value);
        preferences.edit().putString(key, encryptedValue).apply();
    }

    public String get(String key, String defaultValue) {
        String encryptedValue = preferences.getString(key, null);
        String value = encryptedValue == null ? null : decrypt(encryptedValue);
        return value == null ? defaultValue : value;
    }

    /**
     * Stored without encryption, unlike put, and read back only through the matching typed getter.
     */
    public void putInt(String key,int value){
        preferences.edit().putInt(key,value).apply();
    }

    public void putFloat(String key,float value){
        preferences.edit().putFloat(key,value).apply();
    }
    public void putLong(String key,long value){
        preferences.edit().putLong(key,value).apply();
    }
    public void putBoolean(String key,boolean value){
        preferences.edit().putBoolean(key,value).apply();
    }
    public void putSet(String key, Set<String> value){
        preferences.edit().putStringSet(key,value).apply();
    }
    public int getInt(String key,int defaultValue){
        return preferences.getInt(key,defaultValue);
    }

    public float getFloat(String key,float defaultValue){
        return preferences.getFloat(key,defaultValue);
    }
    public long getLong(String key,long defaultValue){
        return preferences.getLong(key,defaultValue);
    }
    public boolean getBoolean(String key,boolean defaultValue){
        return preferences.getBoolean(key,defaultValue);
    }
    /**
     * Returns null when the key is absent.
     */
    public Set<String> getSet(String key){
        return preferences.getStringSet(key,null);
    }



}
