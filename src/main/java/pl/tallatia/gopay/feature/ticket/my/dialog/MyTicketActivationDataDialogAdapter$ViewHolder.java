/*
 * Empty holder type with no fields, used only as its binding's target.
 */
package pl.tallatia.gopay.feature.ticket.my.dialog;

class MyTicketActivationDataDialogAdapter$ViewHolder {
}
