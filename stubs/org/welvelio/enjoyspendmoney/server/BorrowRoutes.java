// Stands in for the app's back end: borrow settings, loans with their fees and notes, records, messages, banners and pages.
package org.welvelio.enjoyspendmoney.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.welvelio.enjoyspendmoney.bean.AdvertisementBean;
import org.welvelio.enjoyspendmoney.bean.borrow.BorrowRecordBean;
import org.welvelio.enjoyspendmoney.bean.borrow.BorrowSettingBean;
import org.welvelio.enjoyspendmoney.bean.borrow.RecordDetailBean1;
import org.welvelio.enjoyspendmoney.bean.certifications.LevelBean;

/**
 * Loans follow the user's level: credit line (plus extra limit) is the top amount, the level's rate
 * is the service charge per 7 days. One unpaid loan at a time, paid out at once.
 */
public class BorrowRoutes {

    private static final int MIN_AMOUNT = 500;
    /** A renewal costs this share of the service charge plus the counter fee. */
    private static final BigDecimal RENEW_SHARE = new BigDecimal("0.5");
    private static final long DAY = 24L * 3600 * 1000;
    /** Pages: name, title, text (a banner's page takes the banner's title). */
    private static final String[][] PAGES = {
            {"loanAgreement", "借款协议", "到期一次归还本金及服务费，逾期按日加收费用。"},
            {"serviceAgreement", "服务协议", "平台按借款期限收取服务费。"},
            {"insuranceAgreement", "保险协议", "借款期间由合作保险机构提供保障。"},
            {"withholdingAgreement", "代扣协议", "授权平台在还款日从绑定的银行卡代扣应还款项。"},
            {"otherPlatform", "合作平台", "更多合作借款平台，额度互不占用。"},
            {"banner", "活动", "按时还款可提升会员等级。"},
    };
    /** Banners: place, title, colour. */
    private static final Object[][] BANNERS = {
            {"top", "新用户首借 极速到账", 0x42A5F5},
            {"top", "按时还款 提升额度", 0x66BB6A},
            {"bottom", "会员等级 越借越省", 0xFFA726},
    };

    private static final List<Loan> LOANS = new CopyOnWriteArrayList<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    /** One loan; the repayment area sets repaid and moves the due date. */
    public static class Loan {
        public final int id = NEXT_ID.incrementAndGet();
        public final String phone;
        public final BigDecimal amount;
        public final int cycleId;
        public final int days;
        public final BigDecimal serviceCharge;
        public final String bank;
        public final Date requestTime = new Date();
        public volatile Date dueDate;
        public volatile boolean repaid;
        public final List<RecordDetailBean1.DataBean.NotesBean> notes = new CopyOnWriteArrayList<>();

        Loan(Store.User user, int amount, BorrowSettingBean.DataBean.CyclesBean cycle, String bank) {
            this.phone = user.phone;
            this.amount = new BigDecimal(amount);
            this.cycleId = cycle.getId();
            this.days = cycle.getDays();
            this.serviceCharge = serviceCharge(amount, cycle.getServiceChargePercentage());
            this.bank = bank;
            this.dueDate = new Date(requestTime.getTime() + days * DAY);
        }

        public int overdueDays() {
            long late = System.currentTimeMillis() - dueDate.getTime();
            return repaid || late <= 0 ? 0 : (int) ((late + DAY - 1) / DAY);
        }

        /** RecordDetailBean1's borrowStatus: 0 repaying, 3 done, 4 overdue. */
        public int status() {
            return repaid ? 3 : overdueDays() > 0 ? 4 : 0;
        }

        /** 1% of the amount per overdue day. */
        public BigDecimal lateFee() {
            return money(amount.multiply(new BigDecimal(overdueDays())).movePointLeft(2));
        }

        /** The service charge goes on by the day while overdue. */
        public BigDecimal overdueInterest() {
            return serviceCharge.multiply(new BigDecimal(overdueDays())).divide(new BigDecimal(days), 2, RoundingMode.HALF_UP);
        }

        public BigDecimal debt() {
            return repaid ? BigDecimal.ZERO : amount.add(serviceCharge).add(lateFee()).add(overdueInterest());
        }

        public void note(String title, String content) {
            RecordDetailBean1.DataBean.NotesBean note = BorrowRoutes.note(title, content, time(new Date()));
            note.setType(1);
            notes.add(note);
        }
    }

    /** The user's loans, newest first. */
    public static List<Loan> loans(Store.User user) {
        return user.area("borrow", CopyOnWriteArrayList::new);
    }

    private static List<RecordDetailBean1.DataBean.NotesBean> messages(Store.User user) {
        return user.area("messages", CopyOnWriteArrayList::new);
    }

    /** Adds a message to the front of the user's list. */
    public static void message(Store.User user, String title, String content) {
        messages(user).add(0, note(title, content, time(new Date())));
    }

    private static RecordDetailBean1.DataBean.NotesBean note(String title, String content, String dateTime) {
        RecordDetailBean1.DataBean.NotesBean note = new RecordDetailBean1.DataBean.NotesBean();
        note.setTitle(title);
        note.setContent(content);
        note.setDateTime(dateTime);
        return note;
    }

    public static BigDecimal money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal serviceCharge(int amount, BigDecimal cycleRate) {
        return money(new BigDecimal(amount).multiply(cycleRate));
    }

    /** The user's level (level 1 until repaying raises it). */
    public static LevelBean.DataBean level(Store.User user) {
        Integer id = user == null ? null : CertificationRoutes.state(user).levelId;
        return CertificationRoutes.level(id == null ? 1 : id);
    }

    /** The settings of the user's level; those of level 1 for a visitor. */
    public static BorrowSettingBean.DataBean settings(Store.User user) {
        BigDecimal percent = BigDecimal.valueOf(level(user).getServiceChargePercentage()).movePointRight(2);
        BorrowSettingBean.DataBean s = new BorrowSettingBean.DataBean();
        s.setLimit(MIN_AMOUNT);
        s.setBorrowLimit(level(user).getCreditLines().intValue() + (user == null ? 0 : CertificationRoutes.state(user).status.getLimit()));
        s.setServiceChargePercentage(percent);
        s.setOneDayRenewServiceChargePercentage(percent.multiply(RENEW_SHARE).divide(new BigDecimal(7), 4, RoundingMode.HALF_UP));
        s.setRenewServiceCharge(10);
        List<BorrowSettingBean.DataBean.CyclesBean> cycles = new ArrayList<>();
        for (int days : new int[]{7, 14}) {
            BorrowSettingBean.DataBean.CyclesBean cycle = new BorrowSettingBean.DataBean.CyclesBean();
            cycle.setId(days / 7);
            cycle.setDays(days);
            cycle.setServiceChargePercentage(percent.multiply(new BigDecimal(days)).divide(new BigDecimal(700), 4, RoundingMode.HALF_UP));
            cycle.setRenewServiceChargePercentage(RENEW_SHARE);
            cycles.add(cycle);
        }
        s.setCycles(cycles);
        s.setPaymentMethodSystemNames(Arrays.asList("BankCard.Pay", "Alipay.Pay"));
        s.setPaymentNotice("还款日当天将从您绑定的银行卡扣款，请保证卡内余额充足");
        return s;
    }

    public static void register(BackendServer server) {
        LOANS.clear();
        NEXT_ID.set(0);
        BackendServer.route("api/borrow/settings", req -> settings(Store.byToken(req.header("token"))));
        BackendServer.route("api/borrow/hasTransactionPassword", req -> req.user().transactionPassword == null ? 0 : 1);
        BackendServer.route("api/borrow/apply", BorrowRoutes::apply);
        BackendServer.route("api/borrow/records", req -> {
            List<BorrowRecordBean> rows = new ArrayList<>();
            for (Loan loan : rows(loans(req.user()), req)) {
                rows.add(new BorrowRecordBean(loan.id, loan.amount.doubleValue(), loan.days, loan.serviceCharge.doubleValue(),
                        loan.debt().doubleValue(), time(loan.requestTime), loan.status()));
            }
            return rows;
        });
        BackendServer.route("api/borrow/detail", req -> detail(loan(req)));
        BackendServer.route("api/borrow/messages", req -> rows(messages(req.user()), req));
        BackendServer.route("api/borrow/recent", req -> {
            List<String> texts = new ArrayList<>();
            for (Loan loan : LOANS.subList(0, Math.min(10, LOANS.size()))) {
                texts.add("恭喜 " + loan.phone.substring(0, 3) + "****" + loan.phone.substring(7) + " 成功借款 " + loan.amount + " 元");
            }
            return texts;
        });
        BackendServer.route("api/borrow/banners", req -> {
            List<AdvertisementBean.DataBean> list = new ArrayList<>();
            for (int i = 0; i < BANNERS.length; i++) {
                if (BANNERS[i][0].equals(req.params.getOrDefault("place", "top"))) {
                    AdvertisementBean.DataBean banner = new AdvertisementBean.DataBean();
                    banner.setTitle((String) BANNERS[i][1]);
                    banner.setImageUrl(BackendServer.baseUrl() + "api/borrow/bannerImage?id=" + i);
                    banner.setLinkUrl(BackendServer.baseUrl() + "api/borrow/page?name=banner&id=" + i);
                    list.add(banner);
                }
            }
            return list;
        });
        BackendServer.route("api/borrow/bannerImage", req -> BackendServer.png(720, 300, (Integer) BANNERS[number(req, "id", BANNERS.length)][2]));
        BackendServer.route("api/borrow/pageUrl", req -> {
            String url = BackendServer.baseUrl() + "api/borrow/page?name=" + pageOf(req)[0];
            if (req.params.containsKey("borrowId")) {
                return url + "&borrowId=" + loan(req).id;
            }
            return req.params.containsKey("amount") ? url + "&userId=" + req.user().id + "&amount=" + req.params.get("amount")
                    + "&cycleId=" + req.params.get("cycleId") : url;
        });
        BackendServer.route("api/borrow/page", BorrowRoutes::page);
    }

    private static Object apply(Request req) throws Refusal {
        Store.User user = req.user();
        if (!CertificationRoutes.fullyCertified(user)) {
            throw new Refusal(400, "请先完成全部认证");
        }
        if (user.transactionPassword == null) {
            throw new Refusal(400, "请先设置交易密码");
        }
        if (!user.transactionPassword.equals(req.require("password", "交易密码"))) {
            throw new Refusal(400, "交易密码错误");
        }
        for (Loan loan : loans(user)) {
            if (!loan.repaid) {
                throw new Refusal(400, "您有未还清的借款，还清后才能再借");
            }
        }
        BorrowSettingBean.DataBean settings = settings(user);
        int amount = number(req, "amount", Integer.MAX_VALUE);
        int max = settings.getBorrowLimit();
        if (amount < MIN_AMOUNT || amount > max || (amount % 100 != 0 && amount != max)) {
            throw new Refusal(400, "借款金额须在" + MIN_AMOUNT + "元至" + max + "元之间");
        }
        return lend(user, amount, cycle(settings, req.params.get("cycleId"))).id;
    }

    /** Pays out a loan to the user's bank card, with its notes and a message. */
    public static Loan lend(Store.User user, int amount, BorrowSettingBean.DataBean.CyclesBean cycle) {
        Map<String, String> card = CertificationStepRoutes.state(user).card;
        String cardNo = card.getOrDefault("cardNo", "");
        String bank = card.getOrDefault("bank", "银行卡") + (cardNo.length() < 4 ? "" : "(尾号" + cardNo.substring(cardNo.length() - 4) + ")");
        Loan loan = new Loan(user, amount, cycle, bank);
        loan.note("提交申请", "借款" + loan.amount + "元，期限" + loan.days + "天");
        loan.note("审核通过", "服务费" + loan.serviceCharge + "元，到期应还" + loan.debt() + "元");
        loan.note("放款成功", loan.amount + "元已转入" + bank);
        loans(user).add(0, loan);
        LOANS.add(0, loan);
        message(user, "借款成功", "您借款的" + loan.amount + "元已转入" + bank + "，请于" + date(loan.dueDate) + "前还款" + loan.debt() + "元");
        return loan;
    }

    private static RecordDetailBean1.DataBean detail(Loan loan) {
        List<RecordDetailBean1.DataBean.NotesBean> notes = new ArrayList<>(loan.notes);
        int late = loan.overdueDays();
        if (!loan.repaid) {
            RecordDetailBean1.DataBean.NotesBean due = note(late > 0 ? "已逾期" : "待还款",
                    late > 0 ? "已逾期" + late + "天，请尽快还款" : "请于" + date(loan.dueDate) + "前还款", date(loan.dueDate));
            due.setType(late > 0 ? 2 : 0);
            notes.add(due);
        }
        double interest = loan.overdueInterest().doubleValue();
        return new RecordDetailBean1.DataBean(loan.amount.doubleValue(), loan.serviceCharge.doubleValue(),
                money(loan.serviceCharge.multiply(RENEW_SHARE)).doubleValue(), loan.days, time(loan.requestTime), loan.bank, null,
                loan.debt().doubleValue(), loan.lateFee().doubleValue(), interest, interest, 0, loan.status(), late > 0, notes, false);
    }

    /** An agreement or other page; the loan agreement names the loan's (or the asked amount's) terms. */
    private static Object page(Request req) throws Refusal {
        String[] page = pageOf(req);
        String title = page[0].equals("banner") ? (String) BANNERS[number(req, "id", BANNERS.length)][1] : page[1];
        String text = page[2];
        if (req.params.containsKey("borrowId")) {
            for (Loan loan : LOANS) {
                if (String.valueOf(loan.id).equals(req.params.get("borrowId"))) {
                    text += terms(loan.amount.intValue(), loan.days, loan.serviceCharge);
                }
            }
        } else if (req.params.containsKey("userId")) {
            Store.User user = Store.byId(req.params.get("userId"));
            if (user == null) {
                throw new Refusal(400, "用户不存在");
            }
            int amount = number(req, "amount", Integer.MAX_VALUE);
            BorrowSettingBean.DataBean.CyclesBean cycle = cycle(settings(user), req.params.get("cycleId"));
            text += terms(amount, cycle.getDays(), serviceCharge(amount, cycle.getServiceChargePercentage()));
        }
        return BackendServer.page(title, text);
    }

    private static String terms(int amount, int days, BigDecimal serviceCharge) {
        return "借款金额：" + amount + "元；借款期限：" + days + "天；服务费：" + serviceCharge + "元；到期应还："
                + serviceCharge.add(new BigDecimal(amount)) + "元。";
    }

    private static String[] pageOf(Request req) throws Refusal {
        String name = req.require("name", "页面");
        for (String[] page : PAGES) {
            if (page[0].equals(name)) {
                return page;
            }
        }
        throw new Refusal(400, "页面不存在");
    }

    /** The settings' cycle of the given id. */
    public static BorrowSettingBean.DataBean.CyclesBean cycle(BorrowSettingBean.DataBean settings, String id) throws Refusal {
        for (BorrowSettingBean.DataBean.CyclesBean cycle : settings.getCycles()) {
            if (String.valueOf(cycle.getId()).equals(id)) {
                return cycle;
            }
        }
        throw new Refusal(400, "借款期限不存在");
    }

    /** The signed-in user's loan of the request's borrowId. */
    private static Loan loan(Request req) throws Refusal {
        String id = req.require("borrowId", "借款");
        for (Loan loan : loans(req.user())) {
            if (String.valueOf(loan.id).equals(id)) {
                return loan;
            }
        }
        throw new Refusal(400, "借款不存在");
    }

    /** page (from 1) of size rows. */
    private static <T> List<T> rows(List<T> all, Request req) throws Refusal {
        int size = number(req, "size", 101);
        int from = (number(req, "page", Integer.MAX_VALUE) - 1) * size;
        List<T> copy = new ArrayList<>(all);
        return from < 0 || from >= copy.size() ? new ArrayList<T>() : copy.subList(from, Math.min(copy.size(), from + size));
    }

    /** A whole-number parameter below the bound, refused otherwise. */
    private static int number(Request req, String name, int below) throws Refusal {
        String text = req.require(name, name);
        if (text.matches("\\d{1,9}") && Integer.parseInt(text) < below) {
            return Integer.parseInt(text);
        }
        throw new Refusal(400, "参数" + name + "不正确");
    }

    private static String time(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    private static String date(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
