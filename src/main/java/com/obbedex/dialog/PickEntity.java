/*
 * Data for a three-level pick list. The three level classes differ only in type and share Item's
 * name and checked fields.
 */
package com.obbedex.dialog;

/**
 * 三级选择列表的数据：每一级条目有名称与是否选中
 */
public class PickEntity {

    public static class RestbodyBean {

        public static class Higher1LevelBean extends Item {
        }

        public static class Higher2LevelBean extends Item {
        }

        public static class Higher3LevelBean extends Item {
        }
    }

    public static class Item {
        /**
         * Item has getters and no setters.
         */
        private String name;
        private boolean checked;

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }
    }
}
