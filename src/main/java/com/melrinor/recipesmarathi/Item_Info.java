package com.melrinor.recipesmarathi;

/**
 * One row of the recipe table, filled by Gson from SqlLiteHelper.getRecipesType. The name and the
 * texts stay encrypted until they are shown.
 */
public class Item_Info {
    /**
     * Gson fills fields by JSON key, so each field name must match a column name.
     */
    public String name;
    public String ids;
    public String row_ids;
    public String rec_item;
    public String rec_method;
}
