-- Products: the brand-group pairs of the older product list and editor (the Product
-- applet and common.quest.brand.Brands): one brand, one group (family) and the pair of them.
INSERT INTO TIGRIS.TYPEBRAND (BRANDIND, DESCRIPT, LANGUAGEIND, OWNER, CHANGEDTIME, DBUSER)
  VALUES (1, 'Default Brand', 1, 'QUEST', CURRENT TIMESTAMP, 'QUEST');
INSERT INTO TIGRIS.TYPEGROUP (GROUPIND, DESCRIPT, LANGUAGEIND, OWNER, CHANGEDTIME, DBUSER)
  VALUES (1, 'Default Family', 1, 'QUEST', CURRENT TIMESTAMP, 'QUEST');
INSERT INTO TIGRIS.BRANDS (BRANDIND, BRANDGROUPIND, GROUPIND, TEMPLATEIND, CHANGEDTIME, DBUSER)
  VALUES (1, 1, 1, 0, CURRENT TIMESTAMP, 'QUEST');
-- Team 1 (Quest, which the logon user is in) holds the product authorities: 3 for the Product
-- and Product Management applets, 40 for the unlock button of Product Management.
INSERT INTO TIGRIS.USERGROUPAUTH (AUTHIND, LANGUAGEIND, USERGROUP, CHANGEDTIME, DBUSER) VALUES
  (3, 1, 1, CURRENT TIMESTAMP, 'QUEST'), (40, 1, 1, CURRENT TIMESTAMP, 'QUEST');
-- Geography 6 is world-wide (TypeList.GEO_WORLD_WIDE): a world-wide draft or product stores GEOIND 6,
-- and the product readers join PRODRAFT/PRODUCT.GEO with this table to read it back.
INSERT INTO TIGRIS.TYPEGEOGRAPHY (GEOIND, DESCRIPT, DBUSER, CHANGEDTIME) VALUES (6, 'World-Wide', 'QUEST', CURRENT TIMESTAMP);
-- The brand and family the product test programs look up by name (common.quest.product.TestNewProduct,
-- TestNewDraft: TypeCategory.getCategory("IBM Aptiva", "brand"), ("PS/1", "family")), and one published
-- product in them, machine and model 2168-51C, for the test programs that take a product to draft
-- (EditDraft, DeleteDraft, DeleteTest). The brand has the default operating system as every brand has.
INSERT INTO PRODUCT.TYPECATEGORY VALUES
  (10, 'IBM Aptiva', 0, 'brand', 0, 'N', 'QUEST', 'Y', '', ''),
  (11, 'PS/1', 10, 'family', 0, 'N', 'QUEST', 'Y', '', ''),
  (12, '2168', 11, 'machine', 0, 'N', 'QUEST', 'Y', '', ''),
  (13, '51C', 12, 'model', 0, 'N', 'QUEST', 'Y', '', ''),
  (14, 'All Operating Systems', 10, 'os', 0, 'N', 'QUEST', 'Y', '', '');
INSERT INTO PRODUCT.TYPECATCHILD VALUES (10, 11), (11, 12), (12, 13), (10, 14);
INSERT INTO PRODRAFT.TYPECATEGORY SELECT * FROM PRODUCT.TYPECATEGORY WHERE TYPECATIND IN (10, 11, 14);
INSERT INTO PRODRAFT.TYPECATCHILD VALUES (10, 11), (10, 14);
INSERT INTO PRODUCT.PRODUCT (PRODUCTIND, PRODNUM, DESCRIPTION, PUBLISH, SOURCE, INPUT, CREATEDON, CREATEDBY, LASTTOUCHEDON, LASTTOUCHEDBY,
  TYPECUSTOMERIND, TYPEOFFERINGIND, TYPEPRODUCTIND, TYPEWARRANTYIND)
  VALUES (2, '2168-51C', 'Test product', 'Y', 'Author', '', CURRENT TIMESTAMP, 'QUEST', CURRENT TIMESTAMP, 'QUEST', 0, 0, 1, 0);
INSERT INTO PRODUCT.CATEGORY (PRODUCTIND, TYPECATIND) VALUES (2, 10), (2, 11), (2, 12), (2, 13);
-- Date types as the code numbers them (common.quest.type.TypeList DATE_*; the views and ProductSQL
-- read the announce date as TYPEDATEIND 2).
DELETE FROM PRODUCT.TYPEDATE;
INSERT INTO PRODUCT.TYPEDATE VALUES (1, 'Withdrawn'), (2, 'Announced'), (3, 'Deleted from XRef'),
  (4, 'Pre-announced'), (5, 'GA available'), (6, 'End of service'), (7, 'End of manufacture'),
  (8, 'End of marketing'), (9, 'End of production'), (10, 'Ship supported'), (11, 'First order');
-- PRODUCT.TYPECATINFO is only read (views, Find, document model selection, web categories): one row
-- per published model or part number with its earliest announce date, kept by the database.
DROP TABLE PRODUCT.TYPECATINFO;
CREATE VIEW PRODUCT.TYPECATINFO (TYPECATIND, ANNOUNCEDATE, VALID_FOR_DOC) AS
  SELECT C.TYPECATIND, MIN(D.ACTUAL), CASE WHEN MIN(D.ACTUAL) IS NULL THEN 'N' ELSE 'Y' END
  FROM PRODUCT.CATEGORY C
  JOIN PRODUCT.TYPECATEGORY T ON T.TYPECATIND = C.TYPECATIND AND T.CATEGORYLEVEL IN ('model', 'partnum')
  LEFT OUTER JOIN PRODUCT.DATES D ON D.PRODUCTIND = C.PRODUCTIND AND D.TYPEDATEIND = 2
  GROUP BY C.TYPECATIND;
-- The Monitors and Options brands the code names by index (common.quest.brand.Brands BRAND_MONITORS 5,
-- BRAND_OPTIONS 6): monitor and option products are filed under them, and the publish check of a
-- deletion compares the draft's brand with the Options brand. Each has the default operating system
-- (constant DEFAULT_OS) as Default Brand has, which brand management keeps at the head of its OS list.
INSERT INTO PRODUCT.TYPECATEGORY VALUES
  (5, 'Monitors', 0, 'brand', 0, 'N', 'QUEST', 'Y', '', ''),
  (6, 'Options', 0, 'brand', 0, 'N', 'QUEST', 'Y', '', ''),
  (7, 'All Operating Systems', 5, 'os', 0, 'N', 'QUEST', 'Y', '', ''),
  (8, 'All Operating Systems', 6, 'os', 0, 'N', 'QUEST', 'Y', '', '');
INSERT INTO PRODUCT.TYPECATCHILD VALUES (5, 7), (6, 8);
INSERT INTO PRODRAFT.TYPECATEGORY SELECT * FROM PRODUCT.TYPECATEGORY WHERE TYPECATIND IN (5, 6, 7, 8);
INSERT INTO PRODRAFT.TYPECATCHILD SELECT * FROM PRODUCT.TYPECATCHILD WHERE PARENTCATIND IN (5, 6);
-- A product status (status type 2, Status.STATUS_PRODUCT; 0 is Status.TYPESTATUS_ANNOUNCED): the older
-- Product applet's new-product wizard requires one at its status step.
INSERT INTO TIGRIS.TYPESTATUS (STATUSIND, STATUSTYPE, DESCRIPT, LANGUAGEIND) VALUES (0, 2, 'Announced', 1);
