package com.meltelio.dataplan;

import android.os.Parcel;
import android.os.Parcelable;

public enum DataPlan$DataPlanType implements Parcelable {
    RECURRING_DATA_PLAN ("recurring_data_plan_type"),
    PREPAID_DATA_PLAN ("prepaid_data_plan_type");

    public final static Parcelable.Creator<DataPlan$DataPlanType> CREATOR = new Parcelable.Creator<DataPlan$DataPlanType>() {

        @Override
        public DataPlan$DataPlanType createFromParcel(Parcel parcel) {
            String type = parcel.readString();
            return fromValueType(type);
        }

        @Override
        public DataPlan$DataPlanType[] newArray(int size) {
            return new DataPlan$DataPlanType[size];
        }
    };

    private String type;

    private DataPlan$DataPlanType(String type) {
        this.type = type;
    }

    public final String type() {
        return this.type;
    }


    public static DataPlan$DataPlanType fromValueType(String valueType) {
        for (DataPlan$DataPlanType ddpt : DataPlan$DataPlanType.values()) {
            if (ddpt.type.equals(valueType)) {
                return ddpt;
            }
        }

        throw new IllegalArgumentException("No DataPlanType with type " + valueType);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.type);
    }
}
