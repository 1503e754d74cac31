/*
 * Keeps a list of favourite recipes in the private "RecipeMarathi" preferences as four parallel
 * lists: titles, ingredients, methods and images. Each list is one string. The first item is
 * prefixed with "Blank" and every later item with "#". initializeInstance must run once with a
 * Context before anything else, because the constructor is what sets the static preferences and
 * editor that all readers and writers use. setFavourite and setUnFavourite each read, change and
 * rewrite all four lists in turn.
 */
package com.melrinor.recipesmarathi;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;

public class Store_Preferences extends Application
{

    /**
     * Preference keys for the four lists, which are kept aligned so index i of each belongs to the
     * same recipe.
     */
    public static final String Nmethd="method";
    public static final String Ningr="ingr";
    public static final String Name="runtime";
    public static final String Nimgs="imgs";
    public static  String mypreference = "mypref";
    static SharedPreferences preferences;
    static SharedPreferences.Editor editor;


    private static Store_Preferences instance;

    /**
     * Writes the shared static fields, so every later instance or static call uses the preferences
     * of the last Context passed here.
     */
    public Store_Preferences(Context c)
    {
        preferences=c.getSharedPreferences("RecipeMarathi",MODE_PRIVATE);
         editor=preferences.edit();
        editor.commit();
    }

    /**
     * Creates the holder only once. Later calls, even with another Context, change nothing.
     */
    public static synchronized void initializeInstance(Context context) {
        if (instance == null) {
            instance = new Store_Preferences(context);
        }
    }

    public static synchronized Store_Preferences getInstance() {
        if (instance == null) {
            throw new IllegalStateException(Store_Preferences.class.getSimpleName() +
                    " is not initialized, call initializeInstance(..) method first.");
        }
        return instance;
    }


    /**
     * Example: ["", "Poha"] gives "Blank" + "" + "#" + "Poha" = "Blank#Poha". convertToArray turns
     * that back into ["", "Poha"]. An empty list gives "".
     */
    public static  String convertToString(ArrayList<String> aLis)
    {
        StringBuilder pack=new StringBuilder();
        String getarray="Blank";
        for(String Nm:aLis)
        {
            pack.append(getarray);
            pack.append(Nm);
            getarray="#";

        }
        return pack.toString();
    }

    /**
     * Reads the titles back by splitting on "#", after dropping the "Blank" that convertToString
     * put first. Index 0 is then "", the header that callers skip; a missing key yields only that
     * header. Values that contain "#" split into extra items.
     */
    public static ArrayList<String> convertToArray()
    {
       String gett=preferences.getString(Name,"").replaceFirst("^(Blank)+","");
        return new ArrayList<>(Arrays.asList(gett.split("#")));
    }

    /**
     * Same decoding as convertToArray, applied to the images, ingredients and methods keys.
     */
    public static ArrayList<String> convertToArrayImgs()
    {

        String gett=preferences.getString(Nimgs,"").replaceFirst("^(Blank)+","");
        return new ArrayList<>(Arrays.asList(gett.split("#")));
    }

    public static ArrayList<String> convertToArrayIngr()
    {
        String gett=preferences.getString(Ningr,"").replaceFirst("^(Blank)+","");
        return new ArrayList<>(Arrays.asList(gett.split("#")));
    }

    public static ArrayList<String> convertToArrayMethod()
    {
        String gett=preferences.getString(Nmethd,"").replaceFirst("^(Blank)+","");
        return new ArrayList<>(Arrays.asList(gett.split("#")));
    }

    public static ArrayList<String> getTitleName()
    {
        return convertToArray();
    }
    public static ArrayList<String> getImagenm()
    {
        return convertToArrayImgs();
    }
    public static ArrayList<String> getIngredients()
    {
        return convertToArrayIngr();
    }
    public static ArrayList<String> getMethod()
    {
        return convertToArrayMethod();
    }

    /**
     * fav must hold at least four parts joined by "@!", in the order title, ingredients, method,
     * image. Each part is appended to its list and committed before the next list is read, so the
     * lists stay aligned by index. Duplicates are appended again, not skipped.
     */
    public void setFavourite(String fav)
    {
        //Nm,ingr, method,imgs
        String[] temp=fav.split("@!");

        ArrayList<String> tiname= convertToArray();
        tiname.add(temp[0]);
        editor.putString(Name, convertToString(tiname));
        editor.commit();

        ArrayList<String> ingrd= convertToArrayIngr();
        ingrd.add(temp[1]);
        editor.putString(Ningr, convertToString(ingrd));
        editor.commit();

        ArrayList<String> method= convertToArrayMethod();
        method.add(temp[2]);
        editor.putString(Nmethd, convertToString(method));
        editor.commit();

        ArrayList<String> imgs= convertToArrayImgs();
        imgs.add(temp[3]);
        editor.putString(Nimgs, convertToString(imgs));
        editor.commit();

    }

    /**
     * ArrayList.remove(Object) drops only the first item equal to each part, and leaves the list
     * as it was if none matches. Each list is still rewritten and committed.
     */
    public static void setUnFavourite(String fav)
    {
        String[] temp=fav.split("@!");

        ArrayList<String> tiname= convertToArray();
        tiname.remove(temp[0]);
        editor.putString(Name, convertToString(tiname));
        editor.commit();

        ArrayList<String> ingrd= convertToArrayIngr();
        ingrd.remove(temp[1]);
        editor.putString(Ningr, convertToString(ingrd));
        editor.commit();

        ArrayList<String> method= convertToArrayMethod();
        method.remove(temp[2]);
        editor.putString(Nmethd, convertToString(method));
        editor.commit();

        ArrayList<String> imgs= convertToArrayImgs();
        imgs.remove(temp[3]);
        editor.putString(Nimgs, convertToString(imgs));
        editor.commit();


    }


}
