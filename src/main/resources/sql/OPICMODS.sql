-- OPICMODS: the product-master (OPICM) reporting database that topic.Topic opens by name
-- (connection 3, database OPICMODS). Topic reads only these objects of the OPICM schema, kept here
-- as plain tables under their names; their columns are the ones it selects, filters on (part
-- numbers) and counts (KEY), with NLSID, the language id it reads as a number, last (the full
-- pulls read the last column with getInt). The seed rows carry part numbers of Topic's fixed list.
-- H2 reserves KEY: the connection needs NON_KEYWORDS=KEY for Topic's COUNT(key).

CREATE SCHEMA OPICM;

CREATE TABLE OPICM.ES_AAP_MTM (
  "KEY"                VARCHAR(254),
  AAPSOLPNUMB          VARCHAR(254),
  OFFERINGPNUMB        VARCHAR(254),
  OFWWMI               VARCHAR(254),
  NLSID                INTEGER
);

CREATE TABLE OPICM.ES_COUNTRY_CPSL (
  "KEY"                VARCHAR(254),
  COFPNUMB             VARCHAR(254),
  CV_SOLPNUMB          VARCHAR(254),
  CVSL_PNUMB           VARCHAR(254),
  NLSID                INTEGER
);

CREATE TABLE OPICM.ES_COUNTRY_CTO (
  "KEY"                VARCHAR(254),
  COFPNUMB             VARCHAR(254),
  CCOSOLPNUMB          VARCHAR(254),
  NLSID                INTEGER
);

CREATE TABLE OPICM.ES_COUNTRY_SOL (
  "KEY"                VARCHAR(254),
  SUBGEOCODE           VARCHAR(254),
  COUNTRYNAME          VARCHAR(254),
  SUBGROUPNAME         VARCHAR(254),
  FAMILYNAME           VARCHAR(254),
  SERIESNAME           VARCHAR(254),
  PROJECTNAME          VARCHAR(254),
  OFFERINGPNUMB        VARCHAR(254),
  PNUMB_CT             VARCHAR(254),
  PNUMB_DESC_CT        VARCHAR(254),
  ACT_ANN_DATE_CT      DATE,
  ACT_PREANN_CT        DATE,
  ACT_AVAIL_DATE_CT    DATE,
  ACT_WDRAWDATE_CT     DATE,
  NLSID                INTEGER
);

CREATE TABLE OPICM.ES_CTO_NO_SOL (
  "KEY"                VARCHAR(254),
  COFPNUMB             VARCHAR(254),
  NLSID                INTEGER
);

CREATE TABLE OPICM.ES_CTO_REGION_ONLY (
  "KEY"                VARCHAR(254),
  GEOCODE              VARCHAR(254),
  SUBGEOCODE           VARCHAR(254),
  SUBGROUPNAME         VARCHAR(254),
  FAMILYNAME           VARCHAR(254),
  SERIESNAME           VARCHAR(254),
  PROJECTNAME          VARCHAR(254),
  COFPNUMB             VARCHAR(254),
  CVSL_PNUMB           VARCHAR(254),
  CTOSOLMARKETDESC     VARCHAR(254),
  COFANNOUNCEACT       DATE,
  NLSID                INTEGER
);

CREATE TABLE OPICM.ES_MTM_NO_SOL (
  "KEY"                VARCHAR(254),
  SUBGROUPNAME         VARCHAR(254),
  FAMILYNAME           VARCHAR(254),
  SERIESNAME           VARCHAR(254),
  PROJECTNAME          VARCHAR(254),
  OFFERINGPNUMB        VARCHAR(254),
  OFWWMI               VARCHAR(254),
  NLSID                INTEGER
);

CREATE TABLE OPICM.ES_REGION_PCSL_NO_CT (
  "KEY"                VARCHAR(254),
  COFPNUMB             VARCHAR(254),
  VARSOLPNUMB          VARCHAR(254),
  CVSL_PNUMB           VARCHAR(254),
  NLSID                INTEGER
);

CREATE TABLE OPICM.ES_SOL_NO_CSOL (
  "KEY"                VARCHAR(254),
  SUBGEOCODE           VARCHAR(254),
  SUBGROUPNAME         VARCHAR(254),
  FAMILYNAME           VARCHAR(254),
  SERIESNAME           VARCHAR(254),
  PROJECTNAME          VARCHAR(254),
  OFFERINGPNUMB        VARCHAR(254),
  OFWWMI               VARCHAR(254),
  PNUMB_SG             VARCHAR(254),
  MTMPNUMB_SG          VARCHAR(254),
  MARKETDESC_SG        VARCHAR(254),
  NLSID                INTEGER
);

-- ===== Seed: two rows in each object the report reads (country solutions, their CPSL and CTO links) =====
INSERT INTO OPICM.ES_COUNTRY_SOL ("KEY", SUBGEOCODE, COUNTRYNAME, SUBGROUPNAME, FAMILYNAME, SERIESNAME, PROJECTNAME,
    OFFERINGPNUMB, PNUMB_CT, PNUMB_DESC_CT, ACT_ANN_DATE_CT, ACT_PREANN_CT, ACT_AVAIL_DATE_CT, ACT_WDRAWDATE_CT, NLSID) VALUES
  ('CS1', 'US', 'United States', 'Notebooks', 'Notebook Family', 'Series 600', 'Project 2675', '2675CTO', '2675CTO',
    'Notebook 2675, built to order', '2001-03-06', '2001-02-20', '2001-03-20', NULL, 1),
  ('CS2', 'DE', 'Germany', 'Desktops', 'Desktop Family', 'Series 300', 'Project 6578', '6578CTO', '6578CTO',
    'Desktop 6578, built to order', '2001-05-08', '2001-04-24', '2001-05-22', '2003-01-31', 1);
INSERT INTO OPICM.ES_COUNTRY_CPSL ("KEY", COFPNUMB, CV_SOLPNUMB, CVSL_PNUMB, NLSID) VALUES
  ('CP1', '2675CTO', 'MOB1CTO', '266031U', 1),
  ('CP2', '6578CTO', 'CDT1CTO', '6287CCJ', 1);
INSERT INTO OPICM.ES_COUNTRY_CTO ("KEY", COFPNUMB, CCOSOLPNUMB, NLSID) VALUES
  ('CC1', '2675CTO', 'MOB2CTO', 1),
  ('CC2', '6578CTO', 'CDT1CUS', 1);
