/*
 * Category record with a ClassType name, an Icon and a list of second-level names; the sample
 * gives one ClassType with six SecondClassType entries. Unlike the other model classes here, it
 * does not implement Serializable.
 */
package com.ralralor.hdtpro.mvp.module;

import java.util.List;

/**
 * 商家一级大类
 */
public class KindItem {

    /**
     * ClassType : 餐饮
     * Icon : null
     * SecondClassType : ["米线","快餐","自助餐","火锅","烧烤","其它"]
     */

    private String ClassType;
    private String Icon;
    private List<String> SecondClassType;

    public KindItem() {
    }

    /**
     * The constructor stores the given list reference itself, so later changes to that list show
     * through getSecondClassType.
     */
    public KindItem(String classType, String icon, List<String> secondClassType) {
        ClassType = classType;
        Icon = icon;
        SecondClassType = secondClassType;
    }

    public void setClassType(String ClassType) {
        this.ClassType = ClassType;
    }

    public void setSecondClassType(List<String> SecondClassType) {
        this.SecondClassType = SecondClassType;
    }

    public String getClassType() {
        return ClassType;
    }

    public List<String> getSecondClassType() {
        return SecondClassType;
    }

    public String getIcon() {
        return Icon;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    @Override
    public String toString() {
        // ClassType is printed quoted, while Icon and the list are printed unquoted.
        return "SalerKindItem{" +
                "ClassType='" + ClassType + '\'' +
                ", Icon=" + Icon +
                ", SecondClassType=" + SecondClassType +
                '}';
    }
}
