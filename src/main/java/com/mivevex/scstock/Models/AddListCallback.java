/*
 * Callback receiving a new list's name and description, or a cancellation.
 */
package com.mivevex.scstock.Models;

public interface AddListCallback {
  void onAdd(String listName, String description);

  void onCancel();
}
