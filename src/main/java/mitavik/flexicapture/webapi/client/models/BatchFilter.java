/*
 * Mutable set of batch search conditions; the setters store values without checks, so null lists
 * or negative paging values pass through unchanged.
 */
package mitavik.flexicapture.webapi.client.models;

import java.util.ArrayList;
import java.util.List;

/**
 * Conditions for BatchSetApi.getFiltered; the defaults restrict nothing (batch type -1 is any type).
 */
public class BatchFilter {
    private int batchTypeId = -1;
    private List<ProcessingStageType> stageTypes = new ArrayList<>();
    private String namePrefix = "";
    private int from = 0;
    /**
     * With from 0, this largest int value keeps the count from cutting the result short.
     */
    private int count = Integer.MAX_VALUE;
    private List<RegProperty> regProperties = new ArrayList<>();

    public int getBatchTypeId() {
        return batchTypeId;
    }

    public void setBatchTypeId(int batchTypeId) {
        this.batchTypeId = batchTypeId;
    }

    /**
     * Returns the live list, so adding to it changes this filter.
     */
    public List<ProcessingStageType> getStageTypes() {
        return stageTypes;
    }

    public void setStageTypes(List<ProcessingStageType> stageTypes) {
        this.stageTypes = stageTypes;
    }

    public String getNamePrefix() {
        return namePrefix;
    }

    public void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Also returns the live list.
     */
    public List<RegProperty> getRegProperties() {
        return regProperties;
    }

    public void setRegProperties(List<RegProperty> regProperties) {
        this.regProperties = regProperties;
    }
}
