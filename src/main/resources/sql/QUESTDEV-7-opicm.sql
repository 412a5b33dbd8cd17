-- OPICM mapping: the product-master (OPICM) categories that common.quest.product.OPICMMapper (draft
-- tree) and batch.prodgen.OPICMMapper (published tree) look up by the descriptions their main
-- methods name (brand > family > series > project, geography > country), and the maps of
-- QUESTDEV-2-oa.sql from an OPICM project or series to a Quest family (Default Family) and from
-- the OPICM country to a Quest country (United States). Indexes 90-99 stay below the TYPECATIND
-- counter (100).
INSERT INTO PRODUCT.TYPECATEGORY VALUES
  (90, 'OPICMBrand1', 0, 'opicmbrand', 0, 'N', 'QUEST', 'Y', '', ''),
  (91, 'OPICMFamily1', 90, 'opicmfamily', 0, 'N', 'QUEST', 'Y', '', ''),
  (92, 'OPICMSeries1', 91, 'opicmseries', 0, 'N', 'QUEST', 'Y', '', ''),
  (93, 'OPICMProject1', 92, 'opicmproject', 0, 'N', 'QUEST', 'Y', '', ''),
  (94, 'OPICMBrand2', 0, 'opicmbrand', 0, 'N', 'QUEST', 'Y', '', ''),
  (95, 'OPICMFamily2', 94, 'opicmfamily', 0, 'N', 'QUEST', 'Y', '', ''),
  (96, 'OPICMSeries2', 95, 'opicmseries', 0, 'N', 'QUEST', 'Y', '', ''),
  (97, 'OPICMProject2', 96, 'opicmproject', 0, 'N', 'QUEST', 'Y', '', ''),
  (98, 'OPICMGeography', 0, 'opicmgeo', 0, 'N', 'QUEST', 'Y', '', ''),
  (99, 'OPICMCountry', 98, 'opicmcountry', 0, 'N', 'QUEST', 'Y', '', '');
INSERT INTO PRODRAFT.TYPECATEGORY SELECT * FROM PRODUCT.TYPECATEGORY WHERE TYPECATIND BETWEEN 90 AND 99;
INSERT INTO OPICM.BRANDFAMILYMAP (OPICMTYPECATIND, QUESTTYPECATIND) VALUES (92, 2), (93, 2), (96, 2), (97, 2);
INSERT INTO OPICM.GEOCOUNTRYMAP (TYPECATIND, COUNTRYCODEIND) VALUES (99, 110);
