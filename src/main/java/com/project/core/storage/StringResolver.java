/*
 * Resolves string keys through two maps, with an optional whitelist limiting which keys may use
 * whitelistMappings. resolve picks a map from the enabled and whitelist flags. When that map gives
 * null or empty, it falls back to mappings. All maps and the whitelist start empty, and the public
 * methods fill only mappings and the whitelist.
 */
package com.project.core.storage;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StringResolver {

    private static StringResolver instance;
    private HashMap mappings = new HashMap();
    private HashMap whitelistMappings = new HashMap();
    private List whitelist = new ArrayList();
    private boolean whitelistMode;
    private boolean enabled;

    private StringResolver(){
        initWhitelist();
        initMaps();
    }

    public static StringResolver getInstance(){
        synchronized (StringResolver.class){
            if(instance == null){
                instance = new StringResolver();
            }
            return instance;
        }
    }

    private void initWhitelist(){

    }

    private void initMaps(){

    }

    public String resolve(String key){
        String value = null;
        // When enabled, the whitelist is not consulted at all.
        if(isEnabled()){
            value = (String)whitelistMappings.get(key);
        }else{
            if(isWhitelistMode()){
                // Example: with whitelist mode on and the key not listed, value stays null and the
                // fallback below decides.
                if(whitelist.contains(key)){
                    value = (String)whitelistMappings.get(key);
                }
            }else{
                value = (String)mappings.get(key);
            }
        }

        // Also catches an empty string, so an empty value in whitelistMappings falls back to
        // mappings; the result is null when neither map has the key.
        if(TextUtils.isEmpty(value)){
            value = (String)mappings.get(key);
        }

        return value;
    }

    public void addMapping(String key, String value){
        mappings.put(key, value);
    }

    public void setEnabled(boolean enabled){
        this.enabled = enabled;
    }

    /**
     * Any call, even with no arguments, turns whitelist mode on for good. Repeated entries are
     * stored again.
     */
    public void addWhitelist(String... urls){
        this.whitelistMode = true;
        for (int i=0; i<urls.length; i++){
            whitelist.add(urls[i]);
        }
    }

    public boolean isWhitelistMode() {
        return whitelistMode;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
