package com.fensanix.sdk.db;

import androidx.room.RoomDatabase;

import com.fensanix.sdk.db.dao.AgentDao;

/**
 * Database of the SDK, file "jivo-sdk-db". Its implementation is SdkDb_Impl.
 */
public abstract class SdkDb extends RoomDatabase {
    public abstract AgentDao agentDao();
}
