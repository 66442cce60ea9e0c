package com.ty.api.bean;

/**
 * The newest app version (version/check): code is the version code, path the APK path.
 */
public class VersionInfo {

    private int id;
    private String path;
    private int type;
    private String code;

    public void setId(int id) {
        this.id = id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
