/*
 * Feeds a list view with recipe rows, each showing a decrypted title, the row's ids string and an
 * image found by drawable name. AddAll replaces the whole list. getView reuses recycled rows and
 * decrypts each name through decrypt, which leaves its result in displayText for getView to read
 * straight after.
 */
package com.melrinor.recipesmarathi;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class List_Item_Adapter extends BaseAdapter {

    private Context context;
    int lastPosition = 0;
    /**
     * Static and reset by every constructor, so it holds the inflater from the newest adapter's
     * context.
     */
    private static LayoutInflater inflater = null;
    private ArrayList<Item_Info> items = new ArrayList<Item_Info>();
    private Cipher cipher; // the decryption cipher
    private byte[] decryptedBytes;
    private String decryptedText;
    public static String imgnames;
    private String cipherText;
    private String displayText = "";
    private TextView titleView;

    public List_Item_Adapter(Context context) {
        super();
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clears first, so each call replaces the rows rather than appending; notifyDataSetChanged
     * makes the list redraw with the new count.
     */
    public void AddAll(ArrayList<Item_Info> values) {
        items.clear();
        items.addAll(values);
        notifyDataSetChanged();
    }

    /**
     * Decodes the Base64 key into an AES key, Base64-decodes the text and decrypts it, storing the
     * result in displayText; if any step throws, displayText keeps its earlier value.
     */
    private void decrypt(String key, String text) throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        byte[] rawKey = Base64.decode(key, Base64.DEFAULT);
        SecretKeySpec skeySpec = new SecretKeySpec(rawKey, 0, rawKey.length, "AES");

        cipher = Cipher.getInstance("AES");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, cipher.getParameters());
        cipherText = text;

        // decrypt the text
        byte[] encryptData = Base64.decode(cipherText, Base64.DEFAULT);
        decryptedBytes = cipher.doFinal(encryptData);
        decryptedText = new String(decryptedBytes);
        displayText = decryptedText;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    // convert image to drawable
    public Drawable getImage(String imgName) {

        // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then throws
        // Resources.NotFoundException.
        int photo = context.getResources().getIdentifier(imgName, "drawable", context.getPackageName());

        return context.getResources().getDrawable(photo);
    }

    @Override
    public Item_Info getItem(int pos) {
        return items.get(pos);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View v, ViewGroup viewGroup) {

        View rootView;

        // Recycled row views are reused as they are; only a null view is inflated.
        if (v == null)
            rootView = inflater.inflate(R.layout.item_container, null);
        else
            rootView = v;

        titleView = rootView.findViewById(R.id.tv_item);

        try {
            // Errors are swallowed, so a row whose name fails to decrypt shows the title left by
            // the last successful decrypt.
            decrypt("0GWOHI3Tyyx9wOXim45JMg==",""+items.get(i).name);
        }catch (Exception e){

        }

        titleView.setText(displayText);

        TextView itemSize = rootView.findViewById(R.id.tv_itemno);
        itemSize.setText(items.get(i).ids);

        ImageView icon = rootView.findViewById(R.id.ivPoster);
        // The drawable name is imgnames followed by the row's row_ids.
        icon.setImageDrawable(getImage(imgnames + items.get(i).row_ids));

        return rootView;
    }
}
