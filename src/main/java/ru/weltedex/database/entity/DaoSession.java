/*
 * Holds one DAO per entity for a single session. For each DAO class registered by DaoMaster, the
 * constructor wraps the config from the map in a new a_2 and applies the session type to it with
 * b. It then builds the DAO on that config with this session and registers the DAO under its
 * entity class. clear calls a on every config of the session. The getters return these fixed
 * instances, and CertificateDao uses getDrugDao to reach the drug DAO for its joined reads.
 */
package ru.weltedex.database.entity;

import java.util.Map;

import oa.c;

import sa.a_2;

public class DaoSession extends c {

    private final a_2 certificateDaoConfig;
    private final a_2 drugDaoConfig;
    private final a_2 formsDaoConfig;
    private final a_2 historyDaoConfig;
    private final a_2 namesDaoConfig;
    private final a_2 notificationDaoConfig;
    private final a_2 ratedProductsDaoConfig;
    private final a_2 reviewDaoConfig;
    private final a_2 rubricDaoConfig;
    private final a_2 timeDaoConfig;
    private final a_2 timestampDaoConfig;

    private final CertificateDao certificateDao;
    private final DrugDao drugDao;
    private final FormsDao formsDao;
    private final HistoryDao historyDao;
    private final NamesDao namesDao;
    private final NotificationDao notificationDao;
    private final RatedProductsDao ratedProductsDao;
    private final ReviewDao reviewDao;
    private final RubricDao rubricDao;
    private final TimeDao timeDao;
    private final TimestampDao timestampDao;

    public DaoSession(qa.a_2 db, ra.c type, Map<Class<? extends oa.a_2<?, ?>>, a_2>
            daoConfigMap) {
        super(db);

        // Each lookup uses the DAO class as its key; a class missing from DaoMaster's
        // registrations yields null here.
        certificateDaoConfig = new a_2(daoConfigMap.get(CertificateDao.class));
        certificateDaoConfig.b(type);

        drugDaoConfig = new a_2(daoConfigMap.get(DrugDao.class));
        drugDaoConfig.b(type);

        formsDaoConfig = new a_2(daoConfigMap.get(FormsDao.class));
        formsDaoConfig.b(type);

        historyDaoConfig = new a_2(daoConfigMap.get(HistoryDao.class));
        historyDaoConfig.b(type);

        namesDaoConfig = new a_2(daoConfigMap.get(NamesDao.class));
        namesDaoConfig.b(type);

        notificationDaoConfig = new a_2(daoConfigMap.get(NotificationDao.class));
        notificationDaoConfig.b(type);

        ratedProductsDaoConfig = new a_2(daoConfigMap.get(RatedProductsDao.class));
        ratedProductsDaoConfig.b(type);

        reviewDaoConfig = new a_2(daoConfigMap.get(ReviewDao.class));
        reviewDaoConfig.b(type);

        rubricDaoConfig = new a_2(daoConfigMap.get(RubricDao.class));
        rubricDaoConfig.b(type);

        timeDaoConfig = new a_2(daoConfigMap.get(TimeDao.class));
        timeDaoConfig.b(type);

        timestampDaoConfig = new a_2(daoConfigMap.get(TimestampDao.class));
        timestampDaoConfig.b(type);

        // Passing this while the constructor is still running works for CertificateDao, because it
        // only stores the session and calls getDrugDao later, from its deep methods.
        certificateDao = new CertificateDao(certificateDaoConfig, this);
        drugDao = new DrugDao(drugDaoConfig, this);
        formsDao = new FormsDao(formsDaoConfig, this);
        historyDao = new HistoryDao(historyDaoConfig, this);
        namesDao = new NamesDao(namesDaoConfig, this);
        notificationDao = new NotificationDao(notificationDaoConfig, this);
        ratedProductsDao = new RatedProductsDao(ratedProductsDaoConfig, this);
        reviewDao = new ReviewDao(reviewDaoConfig, this);
        rubricDao = new RubricDao(rubricDaoConfig, this);
        timeDao = new TimeDao(timeDaoConfig, this);
        timestampDao = new TimestampDao(timestampDaoConfig, this);

        // Adding an entity needs a config field, a DAO field, the config, build and register steps
        // here, a clear call and a getter.
        registerDao(Certificate.class, certificateDao);
        registerDao(Drug.class, drugDao);
        registerDao(Forms.class, formsDao);
        registerDao(History.class, historyDao);
        registerDao(Names.class, namesDao);
        registerDao(Notification.class, notificationDao);
        registerDao(RatedProducts.class, ratedProductsDao);
        registerDao(Review.class, reviewDao);
        registerDao(Rubric.class, rubricDao);
        registerDao(Time.class, timeDao);
        registerDao(Timestamp.class, timestampDao);
    }

    /**
     * Reaches only the configs listed here, so a newly added DAO's config has to be added to this
     * list too.
     */
    public void clear() {
        certificateDaoConfig.a();
        drugDaoConfig.a();
        formsDaoConfig.a();
        historyDaoConfig.a();
        namesDaoConfig.a();
        notificationDaoConfig.a();
        ratedProductsDaoConfig.a();
        reviewDaoConfig.a();
        rubricDaoConfig.a();
        timeDaoConfig.a();
        timestampDaoConfig.a();
    }

    /**
     * Each getter returns the same instance on every call for the life of the session.
     */
    public CertificateDao getCertificateDao() {
        return certificateDao;
    }

    public DrugDao getDrugDao() {
        return drugDao;
    }

    public FormsDao getFormsDao() {
        return formsDao;
    }

    public HistoryDao getHistoryDao() {
        return historyDao;
    }

    public NamesDao getNamesDao() {
        return namesDao;
    }

    public NotificationDao getNotificationDao() {
        return notificationDao;
    }

    public RatedProductsDao getRatedProductsDao() {
        return ratedProductsDao;
    }

    public ReviewDao getReviewDao() {
        return reviewDao;
    }

    public RubricDao getRubricDao() {
        return rubricDao;
    }

    public TimeDao getTimeDao() {
        return timeDao;
    }

    public TimestampDao getTimestampDao() {
        return timestampDao;
    }

}
