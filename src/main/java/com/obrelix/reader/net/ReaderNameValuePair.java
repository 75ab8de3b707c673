/*
 * Collects string name-value pairs in a map and serializes them with Gson as a single JSON object.
 * toJson wraps the map in a one-element list, serializes it and strips the outer brackets. destroy
 * nulls every field, so calling put or toJson afterwards throws NullPointerException.
 */
package com.obrelix.reader.net;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReaderNameValuePair {

    private List<Map<String, String>> paramsList = new ArrayList<Map<String, String>>();


    private HashMap<String, String> map = new HashMap<String, String>();
    private Gson gson = HttpUtils.getGson();


    public void destroy() {
        if (map != null) {
            map.clear();
            map = null;
        }
        if (paramsList != null) {
            paramsList.clear();
            paramsList = null;
        }
        gson = null;
    }


    public void put(String name, String value) {
        map.put(name, value);
    }

    /**
     * Removal uses only the name; the value argument has no effect.
     */
    public void remove(String name, String value) {
        map.remove(name);
    }

    /**
     * For example, a map holding a=1 serializes as [{"a":"1"}], which becomes {"a":"1"}; an empty
     * map yields {}.
     */
    public String toJson() {
        paramsList.clear();
        paramsList.add(map);
        String json = gson.toJson(paramsList);
        // Strip the enclosing array brackets
        return json.substring(1, json.length() - 1);
    }

    public List<Map<String, String>> getParamsList() {
        return paramsList;
    }

    public void setParamsList(List<Map<String, String>> paramsList) {
        this.paramsList = paramsList;
    }

    public HashMap<String, String> getMap() {
        return map;
    }

    public void setMap(HashMap<String, String> map) {
        this.map = map;
    }

    public Gson getGson() {
        return gson;
    }

    public void setGson(Gson gson) {
        this.gson = gson;
    }

}
