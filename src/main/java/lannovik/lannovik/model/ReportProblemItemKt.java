/*
 * Builds fixed report-problem form layouts once, in a static initializer, and shares them through
 * getters. Each ReportProblemItem gets its widget type and optional string or drawable resource
 * ids, plus two flags. In every item built here, the second flag is the inverse of the first. The
 * two ReportProblem values are composed from these lists. The Warsaw report reuses the QR-code
 * error list as its second list, and the stop-ticket report reuses the multi-text list as its
 * first.
 */
package lannovik.lannovik.model;

import java.util.List;

import kotlin.collections.CollectionsKt;

import lannovik.lannovik.R;

/**
 * Every getter returns the same list or report instance to every caller, so a change made through
 * one reference shows through all of them.
 */
public final class ReportProblemItemKt {

    public static final List<ReportProblemItem> getQrCodeErrorReport() {
        return qrCodeErrorReport;
    }

    public static final List<ReportProblemItem> getMultiTextReport() {
        return multiTextReport;
    }

    public static final ReportProblem getRybnikStopTicketReport() {
        return rybnikStopTicketReport;
    }

    public static final ReportProblem getWarsawQrCodeReport() {
        return warsawQrCodeReport;
    }

    private static final List<ReportProblemItem> qrCodeErrorReport;

    private static final List<ReportProblemItem> multiTextReport;

    private static final ReportProblem rybnikStopTicketReport;

    private static final ReportProblem warsawQrCodeReport;
    static {
        ReportProblemItemType textFieldType = ReportProblemItemType.TEXT_FIELD;
        Integer lineNumberTitle = R.string.line_number;
        Integer lineNumberPlaceholder = R.string.report_problem_enter_line;
        // isRequiredMet is passed as !required (its default): optional items count as already met.
        ReportProblemItem lineNumberItem = new ReportProblemItem(textFieldType, lineNumberTitle, null, lineNumberPlaceholder, null, null, null, null, true, false, null, null, null);
        Integer sideNumberTitle = R.string.report_problem_side_optionaly_title;
        Integer sideNumberTip = R.string.report_problem_tip_where_find_under_qr;
        Integer sideNumberPlaceholder = R.string.report_problem_enter_side_numer;
        // Unlike the line-number item, this one passes false then true, so the side number is
        // optional and counts as met from the start.
        ReportProblemItem sideNumberItem = new ReportProblemItem(textFieldType, sideNumberTitle, sideNumberTip, sideNumberPlaceholder, null, null, null, null, false, true, null, null, null);
        ReportProblemItemType checkboxType = ReportProblemItemType.CHECKBOX;
        Integer permissionText = R.string.report_problem_permission_to_share_qr_code;
        Boolean checked = Boolean.TRUE;
        // The QR-code form has three entries in order: line number, side number, and a checkbox
        // that starts checked and is optional.
        qrCodeErrorReport = CollectionsKt.listOf(new ReportProblemItem[]{lineNumberItem, sideNumberItem,
                new ReportProblemItem(checkboxType, null, null, null, permissionText, null, null, checked, false, true, null, null, null)});
        ReportProblemItemType multiTextFieldType = ReportProblemItemType.MULTI_TEXT_FIELD;
        Integer describeTitle = R.string.report_problem_describe_it_title;
        Integer describePlaceholder = R.string.report_problem_describe_it_placeholder;
        multiTextReport = CollectionsKt.listOf(new ReportProblemItem(multiTextFieldType, describeTitle, null, describePlaceholder, null, null, null, null, true, false, null, null, null));
        // Wraps the same multiTextReport instance; every other report argument is null.
        rybnikStopTicketReport = new ReportProblem(multiTextReport, null, null, null, null, null);
        ReportProblemItemType imageType = ReportProblemItemType.IMAGE;
        Integer stickerImage = R.drawable.ic_sticker_warsaw;
        ReportProblemItem stickerItem = new ReportProblemItem(imageType, null, null, null, null, null, stickerImage, null, false, true, null, null, null);
        ReportProblemItemType textType = ReportProblemItemType.TEXT;
        Integer wrongQrCodeMessage = R.string.report_wrong_qr_code_message;
        List<ReportProblemItem> warsawItems = CollectionsKt.listOf(new ReportProblemItem[]{stickerItem,
                new ReportProblemItem(textType, null, null, null, null, wrongQrCodeMessage, null, null, false, true, null, null, null)});
        Integer qrNotWorkingTitle = R.string.report_problem_qr_not_working;
        Integer reportText = R.string.report_text;
        Float firstRatio = 0.8F;
        Float secondRatio = 0.6F;
        // Passes qrCodeErrorReport as the second list, plus the title and text resources and the
        // two float values 0.8 and 0.6 in that order.
        warsawQrCodeReport = new ReportProblem(warsawItems, qrCodeErrorReport, qrNotWorkingTitle, reportText, firstRatio, secondRatio);
    }
}
