/*
 * Listener for the one-time ticket form, receiving the same FieldDefinition type that
 * OneTimeTicketFormResponse holds.
 */
package app.callback;

import app.model.FieldDefinition;

import java.util.List;

/**
 * Delivers the fields of the one-time ticket form, or onAction when the token has expired.
 */
public interface TicketFormCallback extends BaseCallback {

    void onTicketForm(List<FieldDefinition> fields);

    void onAction();

}
