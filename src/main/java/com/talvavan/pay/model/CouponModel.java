/*
 * Holds one coupon as Gson reads it from the pay center's JSON, with snake_case keys mapped
 * through SerializedName and the nested extend, scope and module_scopes objects read into the
 * static inner classes. Getters return values as parsed; only extend and scope fall back to an
 * empty object when absent, so callers can chain on them without a null check.
 */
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
    private String type;
    private String name;
    private String code;
    /**
     * A primitive, so it reads as 0 when the JSON has no discount.
     */
    private float discount;
    /**
     * Kept as text as the server writes it, unlike discount; nothing here parses it.
     */
    private String save;
    @SerializedName("max_save")
    private String maxSave;
    @SerializedName("expired_at")
    private String expiredAt;
    @SerializedName("module_scopes")
    private List<ModuleScope> moduleScopes;
    private Extend extend;
    private Scope scope;

    /** Where using the coupon leads: a web page ("url") or a module ("module") with its data. */
    public static class Extend implements Serializable {
        private String type;
        private String action;
        private String data;

        public String getType() { return type; }
        public String getAction() { return action; }
        public String getData() { return data; }
    }

    /** The least amount an order must reach for the coupon. */
    public static class Scope implements Serializable {
        private float amount;

        /**
         * 0 both when the key is missing and when the coupon has no scope, since getScope then
         * returns a new Scope.
         */
        public float getAmount() { return amount; }
    }

    public static class ModuleScope implements Serializable {
        @SerializedName("module_code")
        private String moduleCode;

        @SerializedName("sub_module_code")
        private String subModuleCode;

        public String getModuleCode() { return moduleCode; }
        public String getSubModuleCode() { return subModuleCode; }
        /**
         * The only setter of ModuleScope; subModuleCode stays as parsed.
         */
        public void setModuleCode(String moduleCode) { this.moduleCode = moduleCode; }
    }

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getName() { return name; }
    public String getCode() { return code; }
    /**
     * The empty Extend is not stored, so each call on a coupon without extend yields a new object
     * whose type, action and data are null.
     */
    public Extend getExtend() { return extend == null ? new Extend() : extend; }
    public Scope getScope() { return scope == null ? new Scope() : scope; }
    public float getDiscount() { return discount; }
    public void setDiscount(float discount) { this.discount = discount; }
    public String getSave() { return save; }
    public void setSave(String save) { this.save = save; }
    public String getMaxSave() { return maxSave; }
    public void setMaxSave(String maxSave) { this.maxSave = maxSave; }
    public String getExpiredAt() { return expiredAt; }
    public void setExpiredAt(String expiredAt) { this.expiredAt = expiredAt; }
    public List<ModuleScope> getModuleScopes() { return moduleScopes; }
    public void setModuleScopes(List<ModuleScope> moduleScopes) { this.moduleScopes = moduleScopes; }
}
