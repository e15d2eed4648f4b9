/*
 * Serializable set of per-order option flags. Every flag except isAllowedSchoolboy is a Boolean
 * wrapper and may be null. isAllowedSchoolboy is a primitive that defaults to false.
 */
package ru.syrolia.models;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class OrderFlags implements Serializable {

    @Nullable
    public Boolean isBirthdate;
    @Nullable
    public Boolean isGender;
    @Nullable
    public Boolean isMidName;
    @Nullable
    public Boolean isLoyalNum;
    @Nullable
    public Boolean isUniversalNum;
    @Nullable
    public Boolean isOnecoupe;
    @Nullable
    public Boolean isUpDown;
    public boolean isAllowedSchoolboy;
    @Nullable
    public Boolean isBedding;
    @Nullable
    public Boolean isCountry;
    @Nullable
    public Boolean isComposition;
    @Nullable
    public Boolean isCarGender;
    @Nullable
    public Boolean isCarVip;
    @Nullable
    public Boolean isRange;
    public Boolean isUpDownRequired;
    
}
