/*
 * Id and name are fixed at construction; only isChecked changes, and it is public so a list can
 * toggle it directly.
 */
package com.lorvalio.cat.model;

/**
 * 单选列表的一项：编号、名称、是否选中
 */
public class RoleItemModel {
    private String id;
    private String name;
    public boolean isChecked;

    public RoleItemModel(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
