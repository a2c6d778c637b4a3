package com.talvavan.pay.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A coupon of the user: its type ("random", "discount" or "save"), its amounts as the server
 * writes them, its expiry and the modules it applies to.
 */
public class CouponModel implements Serializable {
    private String id;
    private String name;
    private String type;
    private String discount;
    private String save;
    @SerializedName("max_save")
    private String maxSave;
    @SerializedName("expired_at")
    private String expiredAt;
    @SerializedName("module_scopes")
    private List<ModuleScope> moduleScopes;

    public static class ModuleScope implements Serializable {
        @SerializedName("module_code")
        private String moduleCode;

        public String getModuleCode() { return moduleCode; }
        public void setModuleCode(String moduleCode) { this.moduleCode = moduleCode; }
    }

    public String getName() {
        return name;
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public String getSave() { return save; }
    public void setSave(String save) { this.save = save; }
    public String getMaxSave() { return maxSave; }
    public void setMaxSave(String maxSave) { this.maxSave = maxSave; }
    public String getExpiredAt() { return expiredAt; }
    public void setExpiredAt(String expiredAt) { this.expiredAt = expiredAt; }
    public List<ModuleScope> getModuleScopes() { return moduleScopes; }
    public void setModuleScopes(List<ModuleScope> moduleScopes) { this.moduleScopes = moduleScopes; }
}
