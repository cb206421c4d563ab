/*
 * Every field is public and mutable; the constructor sets the first three and isSelected starts
 * false.
 */
package com.lorvalio.cat.model;

/**
 * 注册时可选的用户身份：名称、类型（0 养户，1 宠物店，2 个人买家）、说明、是否选中
 */
public class RoleModel {
    public String name;
    public String type;
    public String des;
    public boolean isSelected;

    public RoleModel(String name, String type, String des) {
        this.name = name;
        this.type = type;
        this.des = des;
    }
}
