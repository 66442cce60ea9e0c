/*
 * Holds the start-up configuration, with T the type of each splash image entry. apiUrl, fileUrl,
 * serviceName and imageList are readable, while groupCount can only be set.
 */
package com.ty.api.bean;

import java.util.List;

/**
 * Start-up configuration (bootstrapImage/findConfig): API and file hosts, the official-accounts
 * title and the splash images.
 */
public class SplashConfigBean<T> {

    private int groupCount;
    private String apiUrl;
    private String fileUrl;
    private String serviceName;
    /**
     * imageList is null until set. The class keeps whatever list it is given and does not copy it.
     */
    private List<T> imageList;

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

    public String getApiUrl() {
        return apiUrl;
    }

    public void setApiUrl(String apiUrl) {
        this.apiUrl = apiUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public List<T> getImageList() {
        return imageList;
    }

    public void setImageList(List<T> imageList) {
        this.imageList = imageList;
    }
}
