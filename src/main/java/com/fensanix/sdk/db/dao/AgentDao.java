package com.fensanix.sdk.db.dao;

import com.fensanix.sdk.db.entities.DbAgent;

import java.util.List;

/**
 * Agents stored by the SDK, table "agents". An agent is stored again under the same id.
 */
public interface AgentDao {
    void insert(DbAgent agent);

    List<DbAgent> getAll();

    void deleteAll();
}
